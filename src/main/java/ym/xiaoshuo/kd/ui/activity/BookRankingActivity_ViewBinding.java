/*
 * Butter Knife binding for BookRankingActivity. The constructor finds the back button, both
 * channel buttons with their labels, and the pager by id and stores them in the activity's fields.
 * unbind sets those fields to null, and a second unbind throws IllegalStateException.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class BookRankingActivity_ViewBinding implements Unbinder {
    private BookRankingActivity target;

    @UiThread
    public BookRankingActivity_ViewBinding(BookRankingActivity target) {
        // Binds against the window's decor view so that the whole layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookRankingActivity_ViewBinding(BookRankingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, so a layout
        // mismatch shows up at bind time.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.book_ranking_back, "field 'mBackBtn'", LinearLayout.class);
        target.mManChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_btn, "field 'mManChannelBtn'", LinearLayout.class);
        target.mManChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_tv, "field 'mManChannelTv'", TextView.class);
        target.mWomanChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_btn, "field 'mWomanChannelBtn'", LinearLayout.class);
        target.mWomanChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_tv, "field 'mWomanChannelTv'", TextView.class);
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.ranking_vp_content, "field 'mContentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first; that null is what makes a repeated unbind throw.
        this.target = null;

        target.mBackBtn = null;
        target.mManChannelBtn = null;
        target.mManChannelTv = null;
        target.mWomanChannelBtn = null;
        target.mWomanChannelTv = null;
        target.mContentVp = null;
    }
}
