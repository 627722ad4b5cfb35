/*
 * Binds a Book to one of three columns in a store row, then fills the cover, free badge, title and
 * author. Position modulo 3 picks new layout params that place the item on the left, in the center
 * or on the right. The params are replaced on every bind, so a reused item takes the column of its
 * new position.
 */
package ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.DensityUtil;

/**
 * 横向图书列表
 */
public class BookstoreHorizontalHolder extends BaseViewHolder<Book> {

    private TextView nameView;
    private TextView authorView;
    private ImageView coverView;
    private ImageView freeBadge;
    private LinearLayout layoutView;

    @Override
    public void initViews() {
        this.nameView = findView(R.id.tv_book_name);
        this.authorView = findView(R.id.tv_book_author);
        this.coverView = findView(R.id.book_cover);
        this.freeBadge = findView(R.id.book_free);
        this.layoutView = findView(R.id.item_bookstore_h_layout);
    }

    @Override
    public void bindData(Book data, int position) {
        //控制margin
        if (position % 3 == 0) {
            // Column 0 of each group of three sits on the left with a left margin of dpToPx(18).
            // Position 4 gives 4 % 3 = 1, so it goes to the center branch instead.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dpToPx(18), 0, 0, 0);
            layoutView.setLayoutParams(layoutParams);
        }else if (position % 3 == 1) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The middle column is centered in the parent with no margin.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutView.setLayoutParams(layoutParams);
        }else if (position % 3 == 2) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The right column mirrors the left: it is aligned to the parent's right edge with a
            // right margin of dpToPx(18).
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, DensityUtil.dpToPx(18), 0);
            layoutView.setLayoutParams(layoutParams);
        }

        // The cover is loaded after the layout params are set, with a center crop and a
        // placeholder until the image arrives.
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);


        //显示限免的布局
        if (data.getIsFree().equals("1")) {
            // Only the exact string "1" shows the badge, and any other value hides it. The flag
            // must be non-null for equals to be called.
            freeBadge.setVisibility(View.VISIBLE);
        }else{
            freeBadge.setVisibility(View.GONE);
        }


        nameView.setText(data.getTitle());

        if (data.getAuthor() == null) {
            // A null author hides the view. The other branch makes it visible again, since the
            // item may be reused after a null.
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(data.getAuthor());
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookstore_h_list;
    }

    @Override
    public void setEditMode(int editMode) {

    }
}
