/*
 * Pairs an account-binding screen with a presenter whose three calls each take a string map of
 * request parameters, so the caller builds every key itself.
 */
package contract;

import java.util.Map;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * Load, update and logout each take a raw parameter map. The view gets messages and account or
 * logout states.
 */
public interface PhoneBindContract {
    interface View extends Contract.BaseView{
        void showMessage(String msg);

        void showAccount();

        void showLogout();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadAccount(Map<String, String> param);

        void updateAccount(Map<String, String> param);

        void logout(Map<String, String> param);
    }
}
