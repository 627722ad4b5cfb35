/*
 * Binds LoginActivity's eight views (error row and text, phone and code inputs, get-code button
 * and label, login and back buttons) from the activity window and nulls them all on unbind. Each
 * id must exist and match its declared widget class. Unbind works once; a second call throws
 * IllegalStateException.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the root of the whole window, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws, naming the quoted field, so layout
        // changes show up as errors here.
        target.errorLL = Utils.findRequiredViewAsType(source, R.id.ll_login_error, "field 'errorLL'", LinearLayout.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.login_error_text, "field 'errorText'", TextView.class);
        target.mPhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.login_phone_number_et, "field 'mPhoneNumberEt'", EditText.class);
        target.mMsgCodeEt = Utils.findRequiredViewAsType(source, R.id.login_msg_code_et, "field 'mMsgCodeEt'", EditText.class);
        target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.login_get_code_rl, "field 'mGetCodeBtn'", RelativeLayout.class);
        target.mGetCodeTv = Utils.findRequiredViewAsType(source, R.id.login_get_code_tv, "field 'mGetCodeTv'", TextView.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_confirm_btn, "field 'mLoginBtn'", RelativeLayout.class);
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.login_back_btn, "field 'mBackBtn'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, which catches double teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorLL = null;
        target.errorText = null;
        target.mPhoneNumberEt = null;
        target.mMsgCodeEt = null;
        target.mGetCodeBtn = null;
        target.mGetCodeTv = null;
        target.mLoginBtn = null;
        target.mBackBtn = null;
    }

}
