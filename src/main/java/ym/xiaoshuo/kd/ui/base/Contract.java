/*
 * Base MVP interfaces: a view that can show and hide a loading state, and a presenter, generic in
 * its view type, that is attached to a view and later detached.
 */
package ym.xiaoshuo.kd.ui.base;

public interface Contract {

    interface BaseView {

        /**
         * 显示Loading，提供UI展示当前正在加载中状态
         */
        void showLoading();

        /**
         * 隐藏Loading，提供UI隐藏当前正在加载中状态
         */
        void hideLoading();
    }


    /**
     * 通用Presenter接口
     */
    interface Presenter<T> {
        /**
         * 绑定View
         *
         * @param view View
         */
        void attachView(T view);

        /**
         * 解除View绑定
         */
        void detachView();
    }
}
