/*
 * Applies ToolbarVisibilityEvents to BaseTabActivity's bottom bar: it records the hidden flag that
 * the tab change listener reposts and sets the bar's visibility together with a matching
 * animation.
 */
package ym.xiaoshuo.kd.ui.base;

import android.view.View;

import io.reactivex.functions.Consumer;

import ym.xiaoshuo.kd.model.bean.ToolbarVisibilityEvent;
import ym.xiaoshuo.kd.util.ViewAnimations;

final class ToolbarVisibilityConsumer implements Consumer<ToolbarVisibilityEvent> {

    private final BaseTabActivity activity;

    private ToolbarVisibilityConsumer(BaseTabActivity activity) {
        this.activity = activity;
    }

    public static Consumer<ToolbarVisibilityEvent> create(BaseTabActivity activity){
        return new ToolbarVisibilityConsumer(activity);
    }

    @Override
    public void accept(ToolbarVisibilityEvent e) throws Exception {
        if (e.isHidden()) {
            // The flag changes together with the visibility, so a later tab change reposts the
            // current state.
            activity.toolbarHidden = true;
            activity.toolBar.setVisibility(View.GONE);//隐藏
            activity.toolBar.setAnimation(ViewAnimations.hideAnimation());//隐藏动画
        } else {
            activity.toolbarHidden = false;
            activity.toolBar.setVisibility(View.VISIBLE);//显示
            activity.toolBar.setAnimation(ViewAnimations.showAnimation());//显示动画
        }
    }
}
