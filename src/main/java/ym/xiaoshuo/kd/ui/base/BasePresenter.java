package ym.xiaoshuo.kd.ui.base;

/**
 * Holds the attached view and the disposables added while attached. detachView drops the view and
 * disposes of all of them.
 */
public class BasePresenter<T extends Contract.View2> implements Contract.Presenter<T> {

    protected T view;
    protected a.a.c.b_2 disposables;


    protected void clearDisposables() {
        if (disposables != null) disposables.dispose();
    }

    protected void addDisposable(a.a.c.c_2 disposable) {
        // The container is created on the first addDisposable, so clearDisposables before that
        // does nothing.
        if (disposables == null) {
            disposables = new a.a.c.b_2();
        }
        disposables.a(disposable);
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
