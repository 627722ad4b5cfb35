package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.Mission;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import ym.xiaoshuo.kd.model.bean.SignInInfo;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view has a guest state, two counts, a nickname string and one combined sign-in and missions
 * display.
 */
public interface SignInContract {
    interface View extends Contract.BaseView{
        void showGuest();

        void showCounts(int commentBook, int chapterBook);

        void showNickname(String bookrackDto);

        void showMine(SignInInfo infos, List<SignInDay> signInDays, List<Mission> missions);
    }

    interface Presenter extends Contract.Presenter<View>{
        void loadMine(int count);

        void refreshMine();

        void logoutMine();
    }
}
