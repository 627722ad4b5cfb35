/*
 * Binds a ChapterCategory to a chapter list row in night colors. The left icon tells whether the
 * chapter counts as loaded, a lock icon shows for locked chapters, and the title is set. bindData
 * resets the selected look, after which select() can mark the current row and hideLock can hide
 * the lock.
 */
package ui.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ym.xiaoshuo.app.R;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.ChapterUtil;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

public class CategoryHolder extends BaseViewHolder<ChapterCategory> {

    private TextView titleView;
    private ImageView lockIcon;
    private View dividingLine;

    @Override
    public void initViews() {
        this.titleView = findView(R.id.category_tv_chapter);
        this.lockIcon = findView(R.id.category_iv_lock);
        this.dividingLine = findView(R.id.category_dividing_line);
    }

    @Override
    public void bindData(ChapterCategory data, int position) {
        Drawable drawable;
        // Icon choice: a null link uses the loaded icon, and a link without a book id uses the
        // unloaded icon. With both present, ChapterUtil.isChapterCached decides by book id and
        // title.
        if (data.getLink() == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load_night);
        } else {
            if (data.getBookId() == null) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_category_unload_night);
            } else {
                drawable = ChapterUtil.isChapterCached(data.getBookId(), data.getTitle()) ? ContextCompat.getDrawable(getContext(), R.drawable.selector_category_load_night) :
                        ContextCompat.getDrawable(getContext(), R.drawable.selector_category_unload_night);
            }
        }

        // Color, lock image and divider are set on every bind, which undoes a highlight that
        // select() left on a reused row.
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_silidingmenu_night_text));
        lockIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_chapter_lock_night));
        dividingLine.setBackgroundResource(R.color.read_menu_dividing_line_night);
        // Only a lock value of exactly 1 shows the icon, and 0 or any other number hides it.
        if (data.getLock() == 1) {
            lockIcon.setVisibility(View.VISIBLE);
        }else{
            lockIcon.setVisibility(View.GONE);
        }

        // Cleared here so that only a later select() call marks a row as current.
        titleView.setSelected(false);
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        titleView.setText(data.getTitle());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_category;
    }

    @Override
    public void setEditMode(int editMode) {

    }

    /**
     * Call this after bindData, because the next bind sets the color and the selected state back.
     */
    public void select() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_read_sm_current_night_text));
        titleView.setSelected(true);
    }

    /**
     * This only hides the icon until the next bind, which sets it again from the lock value.
     */
    public void hideLock() {
        lockIcon.setVisibility(View.GONE);
    }

}
