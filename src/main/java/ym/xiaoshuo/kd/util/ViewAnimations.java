/*
 * Each call loads a new Animation from the slide resources with the application context, so two
 * views animated at the same time never share one animation object.
 */
package ym.xiaoshuo.kd.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.app.R;

/**
 * Slide animations for the bottom tab bar: in from the bottom edge, out through it.
 */
public class ViewAnimations {

    public static Animation showAnimation() {
        return AnimationUtils.loadAnimation(AppApplication.getAppContext(), R.anim.slide_bottom_in);
    }

    public static Animation hideAnimation() {
        return AnimationUtils.loadAnimation(AppApplication.getAppContext(), R.anim.slide_bottom_out);
    }
}
