/*
 * Bottom-anchored dialog offering three ways to queue a book download: fifty chapters from the
 * current one, everything after the current one, or the whole book. setData must supply the book
 * and current chapter index before any option is tapped. Each handler checks that the book has an
 * id, a title and a non-empty chapter list, builds a DownloadTaskBean, posts it on the RxBus
 * singleton and closes the dialog. If the check fails it shows a failure toast and still closes.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.DownloadTaskBean;
import ym.xiaoshuo.kd.ui.base.BaseDialog;
import ym.xiaoshuo.kd.util.ToastUtil;

public class ReadDownloadDialog extends BaseDialog {

    @BindView(R.id.download_50_chapter)
    LinearLayout download50Chapter;

    @BindView(R.id.download_last_chapter)
    LinearLayout downloadLastChapter;

    @BindView(R.id.download_all_chapter)
    LinearLayout downloadAllChapter;
    private Unbinder unbinder;

    public ReadDownloadDialog(@NonNull Context context) {
        super(context, R.style.ReadSettingDialog);
    }

    /**
     * Index of the chapter being read, set by setData; it is the start point for the fifty-chapter
     * and remaining-chapter downloads.
     */
    int chapterIndex;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowParams();

    }

    /**
     * Full screen width, height of its content, pinned to the bottom edge of the screen.
     */
    private void setWindowParams() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private final String TAG = "ReadDownloadDialog";

    @Override
    protected void loadData() {
        // 下载当前章节起的 50 章
        download50Chapter.setOnClickListener((view)->{
            // Unlike the other two handlers, this logs its analytics event before the data check,
            // so it counts taps even when no task is posted.
            MobclickAgent.onEvent(getContext(), "download_50");
            if (collBook != null && collBook.getId() != null && collBook.getTitle() != null
                    && collBook.getBookChapters() != null && collBook.getBookChapters().size() != 0) {
                DownloadTaskBean task = new DownloadTaskBean();
                task.setTaskName(collBook.getTitle());
                task.setBookId(collBook.getId());
                task.setChaptersFrom(collBook.getBookChapters(), chapterIndex);
                // The end is the start plus fifty and is not compared with the chapter count here:
                // with chapterIndex 10 the task records 60, even for a 40-chapter book.
                task.setLastChapter(chapterIndex + 50);
                RxBus.getInstance().post(task);
                dismiss();
            } else {
                ToastUtil.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                dismiss();
            }
        });

        // 下载当前章节之后的全部章节
        downloadLastChapter.setOnClickListener(ReadDownloadNextClickListener.create(this));

        // 下载全书
        downloadAllChapter.setOnClickListener(ReadDownloadAllClickListener.create(this));

    }

    /**
     * Handler for the remaining-chapters option: it copies chapters from chapterIndex onward and
     * records the book's full chapter count as the last chapter, for example 120 for a 120-chapter
     * book.
     */
    final void onDownloadNextClick(View view) {
        if (collBook != null && collBook.getId() != null && collBook.getTitle() != null
                && collBook.getBookChapters() != null && collBook.getBookChapters().size() != 0) {
            MobclickAgent.onEvent(getContext(), "download_last");
            DownloadTaskBean task = new DownloadTaskBean();
            task.setTaskName(collBook.getTitle());
            task.setBookId(collBook.getId());
            task.setRemainingChapters(collBook.getBookChapters(), chapterIndex);
            task.setLastChapter(collBook.getBookChapters().size());
            RxBus.getInstance().post(task);
            dismiss();
        } else {
            ToastUtil.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            dismiss();
        }
    }

    /**
     * Handler for the whole-book option: the full chapter list goes into the task, with the last
     * chapter set to the list size.
     */
    final void onDownloadAllClick(View view) {
        if (collBook != null && collBook.getId() != null && collBook.getTitle() != null
                && collBook.getBookChapters() != null && collBook.getBookChapters().size() != 0) {
            MobclickAgent.onEvent(getContext(), "download_all");
            DownloadTaskBean task = new DownloadTaskBean();
            task.setTaskName(collBook.getTitle());
            task.setBookId(collBook.getId());
            task.setBookChapters(collBook.getBookChapters());
            task.setLastChapter(collBook.getBookChapters().size());
            RxBus.getInstance().post(task);
            dismiss();
        } else {
            ToastUtil.show("\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            dismiss();
        }
    }

    /**
     * Book to download, supplied by setData; null until then, which sends every option down the
     * toast branch.
     */
    CollBookBean collBook;

    public void setData(CollBookBean collBook, int chapterIndex) {
        this.collBook = collBook;
        this.chapterIndex = chapterIndex;
    }

}
