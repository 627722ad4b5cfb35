package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * submitFeedback takes a chapter id, and the view receives a single string result.
 */
public interface FeedbackContract {
    interface View extends Contract.BaseView{
        void showResult(String chapter);
    }

    interface Presenter extends Contract.Presenter<View>{
        void submitFeedback(String chapterId);
    }
}
