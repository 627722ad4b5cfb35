/*
 * Binds a RecentReadBean to a row with the cover, title and current chapter title, plus a progress
 * line that joins a percentage and the read time.
 */
package ui.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import adapter.BaseViewHolder;

/**
 * 最近阅读
 */
public class RecentReadHolder extends BaseViewHolder<RecentReadBean> {

    private ImageView coverView;
    private TextView nameView;
    private TextView chapterView;
    private TextView readInfoView;

    @Override
    public void initViews() {
        this.coverView = findView(R.id.iv_book_cover);
        this.nameView = findView(R.id.tv_book_name);
        this.chapterView = findView(R.id.tv_book_read_chapter);
        this.readInfoView = findView(R.id.read_info);
    }

    @Override
    public void bindData(RecentReadBean data, final int position) {
        Glide.with(getContext())
                .load(data.getCover())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_book_bg))
                .into(coverView);
        nameView.setText(data.getTitle());
        chapterView.setText(data.getChapterTitle());
        // The percentage is the current chapter over the chapter count times 100, cut to an int: 3
        // of 8 gives 37.5, which shows as 37%. The division is in double, so a count of 0 gives
        // Infinity or NaN instead of an exception, and the cast turns these into Integer.MAX_VALUE
        // or 0. Two tabs separate the percentage from the time.
        readInfoView.setText((int) (data.getCurrentChapter() / ((double) data.getChapterCount()) * 100) + "% \t\t" + data.getReadTime());

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_recent_read;
    }

    @Override
    public void setEditMode(int editMode) {

    }

}
