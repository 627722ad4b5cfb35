/*
 * Fragment base that creates and attaches its presenter in initView, the first hook run from
 * onViewCreated, so the presenter exists for initData, loadData and bindListeners; the presenter
 * is detached in onDestroy.
 */
package ym.xiaoshuo.kd.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class MvpFragment<T extends Contract.Presenter> extends BaseFragment {

    public T presenter;

    protected abstract T createPresenter();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
