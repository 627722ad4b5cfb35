/*
 * Binds a shelved CollBookBean to a grid cell. The cell shows a free or updated badge, the cover,
 * the title, the reading progress from BookRecordManager and a check image for selection. The
 * check image is resolved from the current theme on each bind. setEditMode shows or hides the
 * check area, while bindData only swaps the check image, so edit mode and selection are set
 * independently.
 */
package ui.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookRecordBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import adapter.BaseViewHolder;

/**
 * 书架 Grid的加载项
 */
public class BookshelfGridHolder extends BaseViewHolder<CollBookBean> {

    private TextView nameView;
    private ImageView coverView;
    /**
     * The badges and the check image are public, so code holding the holder can change them
     * outside bindData.
     */
    public ImageView updateBadge;
    public ImageView limitBadge;
    public ImageView checkBox;
    private TextView secTitleView;
    private LinearLayout checkLayout;


    @Override
    public void initViews() {
        this.nameView = findView(R.id.tv_book_name);
        this.coverView = findView(R.id.bookshelf_cover);
        this.secTitleView = findView(R.id.bookshelf_sec_title);
        this.checkLayout = findView(R.id.ll_check_layout);
        this.checkBox = findView(R.id.bookshelf_grid_checkbox);
        this.updateBadge = findView(R.id.iv_book_update);
        this.limitBadge = findView(R.id.iv_book_limit);
    }

    @Override
    public void bindData(CollBookBean data, int position) {
        //当书架中含有限免书籍时，显示限免标志，否则显示更新小红点
        if (data.isLimitFree()) {
            // At most one badge is visible, and the limit badge wins. Every branch sets both
            // badges, so a reused cell keeps nothing from its earlier item.
            limitBadge.setVisibility(View.VISIBLE);
            updateBadge.setVisibility(View.GONE);
        } else {
            limitBadge.setVisibility(View.GONE);
            if (data.isUpdate()) {
                updateBadge.setVisibility(View.VISIBLE);
            } else {
                updateBadge.setVisibility(View.GONE);
            }
        }
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);

        nameView.setText(data.getTitle());

        // The record is looked up by book id on every bind rather than cached in the holder.
        BookRecordBean bookRecordBean = BookRecordManager.getInstance().getBookRecord(data.getId());
        if (bookRecordBean != null) {
            // The stored chapter index is shown plus one, so a record at chapter 0 reads as
            // chapter 1.
            secTitleView.setText("阅读至第" + (bookRecordBean.getChapter() + 1) + "章");
        } else {
            // A reused item must not keep the progress of a previously bound book.
            secTitleView.setText("");
        }

        //选中状态改变
        if (data.isSelect()) {
            // resolveAttribute with resolveRefs true fills resourceId with the drawable that the
            // theme attribute names, and setImageResource then loads that drawable.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_true, typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        } else {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bookshlef_cover_edit_check_false, typedValue, true);
            checkBox.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_grid_bookshelf;
    }

    @Override
    public void setEditMode(int editMode) {
        // editMode goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
        // View.GONE rather than a flag.
        checkLayout.setVisibility(editMode);
        checkBox.setVisibility(editMode);
    }
}
