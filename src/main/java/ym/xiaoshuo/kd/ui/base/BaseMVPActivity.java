/*
 * Activity base that builds its presenter with createPresenter during initData, attaches itself as
 * the presenter's view and detaches it in onDestroy.
 */
package ym.xiaoshuo.kd.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseMVPActivity<T extends Contract.Presenter> extends BaseActivity {

    public T presenter;


    protected abstract T createPresenter();

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Attached before super.initData, so the presenter is already set for setupViews and every
        // later hook.
        attachPresenter(createPresenter());
        super.initData(savedInstanceState);
    }

    @Override
    protected void bindListeners() {

    }

    private void attachPresenter(T presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
