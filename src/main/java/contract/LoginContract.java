/*
 * Login and register each take a string parameter map, and the view shows either success or an
 * error message.
 */
package contract;

import java.util.Map;

import ym.xiaoshuo.kd.ui.base.Contract;

public interface LoginContract {
    interface View extends Contract.BaseView{
        void showLoginSuccess();

        void showError(String message);
    }

    interface Presenter extends Contract.Presenter<View>{
        void login(Map<String, String> param);

        void register(Map<String, String> param);
    }
}
