/*
 * Backs a catalogue list through getView: rows come from CategoryHolder, the index given to
 * setSelectedPosition is highlighted after binding, and the book cover is kept for callers.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ui.viewholder.CategoryHolder;
import ym.xiaoshuo.kd.ui.base.ItemListAdapter;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

/**
 * 阅读页的章节目录，当前章节高亮
 */
public class CategoryAdapter extends ItemListAdapter<ChapterCategory> {

    /**
     * -1 matches no row, since list positions start at 0, so nothing is highlighted until a
     * position is set.
     */
    private int selectedPosition = -1;
    private String cover;

    @Override
    protected ItemViewDelegate<ChapterCategory> createViewHolder(int viewType) {
        return new CategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below assumes the row's tag holds its CategoryHolder; any other tag throws
        // ClassCastException.
        View view = super.getView(position, convertView, parent);
        // bindData clears the highlight, so the current chapter is selected after it.
        if (position == selectedPosition) {
            ((CategoryHolder) view.getTag()).select();
        }
        return view;
    }

    public void setData(List<ChapterCategory> categories) {
        replaceItems(categories);
    }

    /**
     * Rebinds the rows, so a changed chapter (e.g. just bought) shows its new state.
     */
    public void refreshItem(int pos) {
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // Redraws every row, so the row highlighted before loses its highlight as well.
        notifyDataSetChanged();
    }

    /**
     * The cover of the book whose catalogue this is.
     */
    public void setCover(String cover) {
        // Only stored and handed back by getCurrentCover; nothing else in this adapter reads it.
        this.cover = cover;
    }

    public String getCurrentCover() {
        return cover;
    }
}
