/*
 * Binds the splash_container and skip_view views into LaunchActivity's spreadView and skipView,
 * which setupViews hides and the splash ad fills, and nulls them on unbind. A second unbind throws
 * IllegalStateException.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class LaunchActivity_ViewBinding implements Unbinder {

    private LaunchActivity target;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target) {
        // Searches the whole window, so this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;

        target.spreadView = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'spreadView'", RelativeLayout.class);
        target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", RelativeLayout.class);

    }


    @CallSuper
    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spreadView = null;
        target.skipView = null;
    }

}
