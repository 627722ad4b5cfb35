/*
 * Binds ManBookStoreFragment's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each field by its resource id in the source view and assigns it
 * directly to the fragment's field, so those fields in the fragment cannot be private. unbind may
 * run only once per binding: it drops the fragment reference and sets every bound field back to
 * null.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.BookStoreSwipeRefresh;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.banner.BannerLayout;

public class ManBookStoreFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which is how a second unbind call is detected.
     */
    private ManBookStoreFragment target;

    @UiThread
    public ManBookStoreFragment_ViewBinding(ManBookStoreFragment target, View source) {
        this.target = target;

        // Each of the fragment's 21 @BindView fields gets one lookup below; a new bound field in
        // the fragment needs a matching line here and in unbind.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.bookstore_swipe_refresh, "field 'mSwipeRefresh'", BookStoreSwipeRefresh.class);
        target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.book_store_banner, "field 'mBanner'", BannerLayout.class);
        target.mClassifyBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_classify_channle, "field 'mClassifyBtn'", LinearLayout.class);
        target.mRankingListBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_ranking_list_channle, "field 'mRankingListBtn'", LinearLayout.class);
        target.mOriginalBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_original_channle, "field 'mOriginalBtn'", LinearLayout.class);
        target.mEndBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_end_channle, "field 'mEndBtn'", LinearLayout.class);
        target.mSellWellBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_sell_well_channle, "field 'mSellWellBtn'", LinearLayout.class);
        target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_page, "field 'mRecommendBtn'", LinearLayout.class);
        target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.bookstore_recommend_rv, "field 'mRecommendRv'", RecyclerView.class);
        target.mLimitDay = Utils.findRequiredViewAsType(source, R.id.limit_book_day, "field 'mLimitDay'", TextView.class);
        target.mLimitHour = Utils.findRequiredViewAsType(source, R.id.limit_book_hour, "field 'mLimitHour'", TextView.class);
        target.mLimitMin = Utils.findRequiredViewAsType(source, R.id.limit_book_min, "field 'mLimitMin'", TextView.class);
        target.mLimitSec = Utils.findRequiredViewAsType(source, R.id.limit_book_sec, "field 'mLimitSec'", TextView.class);
        target.mFreeTimeRv = Utils.findRequiredViewAsType(source, R.id.bookstore_free_time_rv, "field 'mFreeTimeRv'", RecyclerView.class);
        target.mHotClassifyBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_subcategory_page, "field 'mHotClassifyBtn'", LinearLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.book_store_ad_layout, "field 'mAdLayout'", RelativeLayout.class);
        target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.book_store_ad, "field 'mBannerAd'", RelativeLayout.class);
        target.mHotSubcategoryRv = Utils.findRequiredViewAsType(source, R.id.bookstore_hot_subcategory_rv, "field 'mHotSubcategoryRv'", RecyclerView.class);
        target.mSubcategoryBookRv = Utils.findRequiredViewAsType(source, R.id.bookstore_subcategory_book_rv, "field 'mSubcategoryBookRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManBookStoreFragment target = this.target;
        // A second call throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views from the fragment; code that touches these fields
        // after unbind will find null.
        target.mRefreshLayout = null;
        target.mSwipeRefresh = null;
        target.mBannerLayout = null;
        target.mBanner = null;
        target.mClassifyBtn = null;
        target.mRankingListBtn = null;
        target.mOriginalBtn = null;
        target.mEndBtn = null;
        target.mSellWellBtn = null;
        target.mRecommendBtn = null;
        target.mRecommendRv = null;
        target.mLimitDay = null;
        target.mLimitHour = null;
        target.mLimitMin = null;
        target.mLimitSec = null;
        target.mFreeTimeRv = null;
        target.mHotClassifyBtn = null;
        target.mAdLayout = null;
        target.mBannerAd = null;
        target.mHotSubcategoryRv = null;
        target.mSubcategoryBookRv = null;
    }
}
