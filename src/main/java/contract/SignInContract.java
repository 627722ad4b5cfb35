/*
 * Pairs the sign-in page with a presenter that signs in, claims a reward by id and refreshes;
 * showMine takes SignInInfo, the SignInDay items and the Mission items in one call so they update
 * together.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Mission;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import ym.xiaoshuo.kd.model.bean.SignInInfo;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view has a guest state, two counts, a message string and one combined sign-in and missions
 * display.
 */
public interface SignInContract {
    interface View extends Contract.BaseView{
        void showGuest();

        void showCounts(int days, int reward);

        void showMessage(String message);

        void showMine(SignInInfo infos, List<SignInDay> signInDays, List<Mission> missions);
    }

    interface Presenter extends Contract.Presenter<View>{
        void claimReward(int rewardId);

        void refreshMine();

        void signIn();
    }
}
