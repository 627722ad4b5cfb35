/*
 * Main tabbed screen. On bindListeners it subscribes to TextWrapper events on RxBus, observed on
 * the main thread and handled by MainShowTextConsumer, with the subscription handed to
 * addDisposable. It forwards activity results to the Umeng share API and turns the back key into a
 * press-twice-to-exit check.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import event.TextWrapper;
import ym.xiaoshuo.kd.ui.base.BaseTabActivity;
import ym.xiaoshuo.kd.util.ActivityRegistry;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class MainActivity extends BaseTabActivity {

    private PrefsHelper sp;
    private long lastBackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        sp = PrefsHelper.getInstance();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        addDisposable(RxBus.getInstance()
                .toObservable(TextWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainShowTextConsumer.getInstance()));
    }

    /**
     * Package-private and static, so code outside this instance can show an event's text as a
     * toast.
     */
    static void showText(TextWrapper event) {
        ToastUtil.show(event.text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on lets share flows started from this screen receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * 返回键双击退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBackPress();
        }
        return false;
    }

    public void handleBackPress() {
        // lastBackTime starts at 0, so the first press always shows the toast. A second press
        // within 2000 ms, for example 1.5 s later, exits through ActivityRegistry, while a press
        // 2.5 s later shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackTime > 2000){
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            ActivityRegistry.getInstance().exit();
        }
    }

}
