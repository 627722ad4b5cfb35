/*
 * Wraps the XML children of a FrameLayout and adds three full-size state panels built in code.
 * show makes exactly one panel visible, or with null brings back the children, and every public
 * state method goes through it. The many aliases (startLoading, startRefresh, finishRefresh,
 * stopLoading and the rest) map onto the same three states plus the content.
 */
package ym.xiaoshuo.kd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * State overlay around a screen's content (the children given in the layout): loading, error
 * with a retry button, empty, or the content itself. The content shows until a state is set.
 * The retry button switches to loading and calls the reload listener.
 */
public class RefreshLayout extends FrameLayout {

    private List<View> contentViews = new ArrayList<>();
    private View loadingView;
    private View errorView;
    private View emptyView;
    private OnReloadingListener listener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Collected before any panel is added, so only the inflated children count as content. A
        // view added later is not hidden by the states.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }

        ProgressBar progress = new ProgressBar(getContext());
        loadingView = stateView(progress, "加载中…");

        Button retry = new Button(getContext());
        retry.setText("重新加载");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to loading before calling the listener, so a reload that fails at once
                // can set the error state again.
                showLoading();
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        errorView = stateView(retry, "加载失败，请检查网络");

        emptyView = stateView(null, "暂无数据");
        // The panels are added visible; this hides them all and shows the content as the starting
        // state.
        showContent();
    }

    private View stateView(View top, String text) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // A clickable panel takes the taps that land on it, so they do not fall through to the
        // content beneath.
        box.setClickable(true);
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // The padding is in raw pixels: 20 px above and below the text.
        tv.setPadding(0, 20, 0, 20);
        box.addView(tv);
        if (top != null) {
            // Index 0 puts the progress bar or the button above the text.
            box.addView(top, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Added after the children, so a FrameLayout draws the panel over the content.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    private void show(View state) {
        for (View v : contentViews) {
            // The content becomes INVISIBLE, not GONE, so it keeps its laid-out size while a state
            // shows; the panels use GONE instead.
            v.setVisibility(state == null ? VISIBLE : INVISIBLE);
        }
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void startLoading() {
        showLoading();
    }

    public void startRefresh() {
        showLoading();
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(null);
    }

    public void showFinish() {
        showContent();
    }

    public void finishRefresh() {
        showContent();
    }

    public void stopLoading() {
        showContent();
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.listener = listener;
    }

    /**
     * Retry callback. Screens name it onReload or onReloading and override that one; the widget
     * calls onReload, which by default passes on to onReloading.
     */
    public static abstract class OnReloadingListener {

        /**
         * Passes on to onReloading, so a subclass can override either method and the retry still
         * reaches it.
         */
        public void onReload() {
            onReloading();
        }

        public void onReloading() {
        }
    }
}
