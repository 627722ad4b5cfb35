/*
 * Assigns BaseTabActivity's four view fields by id from a source view and sets them back to null
 * on unbind. The one-argument constructor uses the window's decor view as source, so
 * setContentView must already have run. Each lookup requires a view with that id and type; a
 * missing or mismatched view makes the binding fail.
 */
package ym.xiaoshuo.kd.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class BaseTabActivity_ViewBinding implements Unbinder {
    private BaseTabActivity target;

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
        this.target = target;

        target.mVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field \'mVp\'", ViewPager.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.bottom_toobar, "field 'toolBar'", RelativeLayout.class);
        target.mRg = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'mRg'", RadioGroup.class);
        target.mSpot = Utils.findRequiredViewAsType(source, R.id.rb_user_spot, "field 'mSpot'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTabActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVp = null;
        target.toolBar = null;
        target.mRg = null;
        target.mSpot = null;
    }
}
