/*
 * Binds the page-mode dialog's radio group, its three mode buttons and the cancel row to the
 * dialog's fields, and nulls them on unbind. The button ids bound here are the ones
 * onPageModeChecked switches on.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class ReadPageModelDialog_ViewBinding implements Unbinder {
    private ReadPageModelDialog target;

    @UiThread
    public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target) {
        // Looks up views under the dialog's decor view, so the layout must be in place first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadPageModelDialog_ViewBinding(ReadPageModelDialog target, View source) {
        this.target = target;

        // Throws if an id is missing or the view is of the wrong class; the quoted text names the
        // field in that message.
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
        target.canceBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'canceBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadPageModelDialog target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgPageMode = null;
        target.mRbSimulation = null;
        target.mRbCover = null;
        target.mRbNone = null;
        target.canceBtn = null;
    }
}
