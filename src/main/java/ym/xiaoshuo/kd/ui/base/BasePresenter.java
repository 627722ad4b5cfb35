/*
 * Keeps the attached view and a lazily created CompositeDisposable for a presenter. detachView
 * drops the view and disposes every subscription added through addDisposable.
 */
package ym.xiaoshuo.kd.ui.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends Contract.BaseView> implements Contract.Presenter<T> {

    protected T view;
    protected CompositeDisposable disposables;


    protected void clearDisposables() {
        if (disposables != null) disposables.dispose();
    }

    /**
     * Creates the composite on first use, so clearDisposables does nothing before anything has
     * been added.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        clearDisposables();
    }
}
