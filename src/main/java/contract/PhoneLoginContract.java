/*
 * Pairs a phone login screen with a presenter; the view has one callback for each outcome: an
 * error message, a sent code, a successful login.
 */
package contract;

import java.util.Map;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * login takes the phone number and the SMS code. requestSmsCode takes a raw string map.
 */
public interface PhoneLoginContract {
    interface View extends Contract.BaseView{
        void showError(String message);

        void showSmsCodeSent();

        void showLoginSuccess();
    }

    interface Presenter extends Contract.Presenter<View>{
        void login(String phone, String smsCode);

        void requestSmsCode(Map<String, String> params);
    }
}
