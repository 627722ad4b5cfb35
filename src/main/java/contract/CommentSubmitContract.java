package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/*
用户提交评论
 */
public interface CommentSubmitContract {
    /**
     * This declares no methods. CommentSubmitPresenter uses only the inherited hideLoading and
     * showLoading.
     */
    interface View extends Contract.BaseView{
    }

    interface Presenter extends Contract.Presenter<View>{
        void submit(String bookid, int grade, String comment);
    }
}
