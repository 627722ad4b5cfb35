/*
 * Pairs a profile screen with a presenter whose single loadUserInfo takes no arguments; the view's
 * showUserInfo carries no data either.
 */
package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view gets separate user info, integer progress and failure callbacks.
 */
public interface UserInfoContract {
    interface View extends Contract.BaseView{
        void showUserInfo();

        void showProgress(int progress);

        void showLoadFailed();
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadUserInfo();
    }

}
