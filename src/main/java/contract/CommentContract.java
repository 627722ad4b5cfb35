package contract;

import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * The view declares no methods of its own, so only inherited Contract.View2 calls apply.
 */
public interface CommentContract {
    interface View2 extends Contract.View2{
    }

    interface Presenter extends Contract.Presenter<View2>{
        void loadComments();

        void postComment(String bookid, int content);
    }
}
