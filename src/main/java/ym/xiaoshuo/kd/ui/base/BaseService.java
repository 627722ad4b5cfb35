/*
 * Service base that collects Rx subscriptions through addDisposable, creating the composite on
 * first use, and disposes all of them in onDestroy, so subscriptions tied to the service stop with
 * it.
 */
package ym.xiaoshuo.kd.ui.base;

import android.app.Service;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseService extends Service {

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
