/*
 * Pairs a comment list view with a presenter that fetches one page of a book's comments; totalPage
 * comes back with every page of results.
 */
package contract;

import java.util.List;

import ym.xiaoshuo.kd.model.bean.CommentBean;
import ym.xiaoshuo.kd.ui.base.Contract;

/**
 * search takes a book id and a comment page. Results arrive as CommentBean items plus an int.
 */
public interface CommentListContract {
    interface View extends Contract.BaseView{
        void showResults(List<CommentBean> comments, int totalPage);
    }

    interface Presenter extends Contract.Presenter<View>{
        void search(String bookid, int commentPage);
    }
}
