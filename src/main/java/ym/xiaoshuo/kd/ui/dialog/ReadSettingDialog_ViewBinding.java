/*
 * Binds the reading-settings dialog's brightness and text-size bars, spacing radio group and
 * buttons, and the more-settings text to the dialog's fields, and clears them on unbind. Creation
 * searches the dialog's window, so it must come after the layout is set, as
 * ReadSettingDialog.onCreate does by binding right after setContentView.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    private ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;

        // Each required lookup throws if its id is absent or the view is not the expected class,
        // naming the field from the quoted string.
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mSbTextSize = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_textsize, "field 'mSbTextSize'", SeekBar.class);
        target.mRgSpacingMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_spacing_mode, "field 'mRgSpacingMode'", RadioGroup.class);
        target.mRbSSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_s_spacing, "field 'mRbSSpacing'", RadioButton.class);
        target.mRbMSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_m_spacing, "field 'mRbMSpacing'", RadioButton.class);
        target.mRbLSpacing = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_l_spacing, "field 'mRbLSpacing'", RadioButton.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_more, "field 'mTvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadSettingDialog target = this.target;
        // The target is nulled before the fields, so calling unbind twice throws rather than
        // clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the dialog that touches these fields would see null views.
        target.mSbBrightness = null;
        target.mSbTextSize = null;
        target.mRgSpacingMode = null;
        target.mRbSSpacing = null;
        target.mRbMSpacing = null;
        target.mRbLSpacing = null;
        target.mTvMore = null;
    }
}
