/*
 * Binds RankingContentFragment's refresh layout and ranking list fields to views in its layout by
 * resource id, and fails at bind time if either view is missing or of another type. unbind clears
 * both fields and the fragment reference, and a second unbind call throws IllegalStateException.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;

public class RankingContentFragment_ViewBinding implements Unbinder {
    private RankingContentFragment target;

    @UiThread
    public RankingContentFragment_ViewBinding(RankingContentFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRankingContent = Utils.findRequiredViewAsType(source, R.id.book_ranking_content, "field 'mRankingContent'", ScrollRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind call throw.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRankingContent = null;
    }
}
