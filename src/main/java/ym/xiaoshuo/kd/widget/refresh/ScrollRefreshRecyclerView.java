/*
 * Adds load-more on top of pull-to-refresh for a RecyclerView it creates and owns. The scroll
 * listener checks for the end on each downward scroll step and at the start of each drag.
 * loadMoreAtEnd turns that check into at most one onLoadMore until the caller clears loadingMore
 * with a finish method. The layout manager and adapter pass straight to the inner list, so callers
 * never touch it directly.
 */
package ym.xiaoshuo.kd.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list: a SwipeRefreshLayout holding its own RecyclerView. Scrolling to the
 * bottom, or dragging a list already at its bottom, calls the load-more listener once; the next
 * call waits for finishLoad, loadMoreComplete or finishRefresh.
 */
public class ScrollRefreshRecyclerView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    /**
     * Stops repeated onLoadMore calls while the caller loads; it stays true if the caller never
     * calls a finish method.
     */
    private boolean loadingMore;

    public ScrollRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls (dy > 0) can reach the end; upward ones are ignored.
                if (dy > 0) {
                    loadMoreAtEnd(rv);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // A list shorter than the screen never scrolls; a drag on it asks for more too.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    loadMoreAtEnd(rv);
                }
            }
        });
    }

    private void loadMoreAtEnd(RecyclerView rv) {
        // canScrollVertically(1) false means nothing lies further below. With no listener set,
        // nothing is marked as loading.
        if (!loadingMore && loadMoreListener != null && !rv.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void finishRefresh() {
        // Also stops any refresh spinner, so either finish method ends both kinds of load.
        setRefreshing(false);
        loadingMore = false;
    }

    public void finishLoad() {
        setRefreshing(false);
        loadingMore = false;
    }

    public void loadMoreComplete() {
        finishLoad();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
