/*
 * Binds GuidePageActivity's eight view fields, which cover the gender area, both gender buttons
 * and their labels, the recommendation area, its grid and the start button, to layout views by id.
 * The one-argument constructor searches the activity window's decor view. unbind sets each field
 * to null and throws if called a second time.
 */
package ym.xiaoshuo.kd.ui.activity;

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

public class GuidePageActivity_ViewBinding implements Unbinder {
    private GuidePageActivity target;

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target) {
        // Searches the whole decor view, so the activity's layout must already be inflated and
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the stated class; the quoted
        // text names the field in that error. The gender ids here are the same ones
        // InfoChangeActivity binds.
        target.mSexArea = Utils.findRequiredViewAsType(source, R.id.guide_choose_sex_area, "field 'mSexArea'", LinearLayout.class);
        target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.guide_sex_male, "field 'mMaleBtn'", RelativeLayout.class);
        target.mMaleBtnTv = Utils.findRequiredViewAsType(source, R.id.guide_sex_male_text, "field 'mMaleBtnTv'", TextView.class);
        target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.guide_sex_female, "field 'mFemaleBtn'", RelativeLayout.class);
        target.mFemaleBtnTv = Utils.findRequiredViewAsType(source, R.id.guide_sex_female_text, "field 'mFemaleBtnTv'", TextView.class);
        target.mRecomArea = Utils.findRequiredViewAsType(source, R.id.guide_recom_area, "field 'mRecomArea'", LinearLayout.class);
        target.mRecomRv = Utils.findRequiredViewAsType(source, R.id.guide_recom_rv, "field 'mRecomRv'", RecyclerView.class);
        target.mStartReadBtn = Utils.findRequiredViewAsType(source, R.id.guide_start_read_btn, "field 'mStartReadBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePageActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind is reported instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mSexArea = null;
        target.mMaleBtn = null;
        target.mMaleBtnTv = null;
        target.mFemaleBtn = null;
        target.mFemaleBtnTv = null;
        target.mRecomArea = null;
        target.mRecomRv = null;
        target.mStartReadBtn = null;
    }
}
