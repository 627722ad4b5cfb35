/*
 * Pairs a nickname screen with a presenter that submits the new nickname; the outcome reaches the
 * view as the string chapter.
 */
package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * changeNickname takes the new nickname, and the view receives a single string result.
 */
public interface NicknameContract {
    interface View extends Contract.BaseView{
        void showResult(String chapter);
    }

    interface Presenter extends Contract.Presenter<View>{
        void changeNickname(String nickname);
    }
}
