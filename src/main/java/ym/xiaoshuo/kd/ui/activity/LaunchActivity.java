/*
 * Startup screen that decides where the app goes first. setupViews exits at once if the launch
 * only brought an existing task forward; otherwise it loads ad settings, configures the ad SDK,
 * starts a background thread that may later open WidgetAlertActivity, and then either checks
 * runtime permissions or goes straight to navigateNext. navigateNext sends a first launch to the
 * guide page and later launches to a splash ad or to MainActivity. Every navigation is a message
 * to one Handler, fed by delays and by the SplashAdListener callbacks, and its pending messages
 * are dropped in onDestroy.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.PrefsHelper;
import zsjh.advertising.system.core.AdManager;
import zsjh.advertising.system.core.SplashAdListener;
import zsjh.advertising.system.splash.SplashAd;

/**
 * 启动页
 */
public class LaunchActivity extends BaseActivity implements SplashAdListener {

    @BindView(R.id.splash_container)
    RelativeLayout spreadView;
    @BindView(R.id.skip_view)
    RelativeLayout skipView;
    private AdConfigManager adConfig;

    /**
     * Message 1 opens MainActivity and message 2 opens the guide page with argument 0; both finish
     * this screen so Back does not return to it, and any other value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what == 1){
                startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                finish();
            }
            if(msg.what == 2){
                GuidePageActivity.start(LaunchActivity.this,0);
                finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    //处理flags
    @Override
    protected void setupViews() {
        super.setupViews();

        // 获取Intent的flags
        int flag = getIntent().getFlags();
        // The system sets this flag when it reuses a task that is already running; finishing here
        // keeps a second start sequence from running on top of it.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 已被带到前台时直接结束
            finish();
        }else{
            // init must come before any getter below, since the SDK setup, alert thread and
            // navigateNext all read from adConfig.
            adConfig = AdConfigManager.getInstance();
            adConfig.init();

            //全屏设置
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //跳过组件隐藏
            skipView.setVisibility(View.GONE);

            //广告SDK配置
            AdManager.getInstance(this)
                    .setPackageName("ym.xiaoshuo.kd")
                    .setIcon(R.mipmap.ic_launcher)
                    .setAppId(adConfig.getAdAppId())
                    .setAppSecret(adConfig.getAdSecret())
                    .setPlacementId(adConfig.getAdPlacement());

            //定时消息弹框
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MultiDex.install(LaunchActivity.this);

                    try {
                        if (adConfig.isAlertEnabled()) {
                            if (adConfig.isRepeatAlert()) {
                                Thread.sleep(60000);
                                if (PrefsHelper.getInstance().getInt("startTime",0) < 3) {
                                    Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("AlertText", adConfig.getAlertText());
                                    intent.putExtras(bundle);
                                    getApplicationContext().startActivity(intent);
                                }
                            } else {
                                Thread.sleep(35000);
                                if (!adConfig.getAlertTextCache().equals(PrefsHelper.getInstance().getString("AlertText"))) {
                                    Intent intent = new Intent(getApplicationContext(), WidgetAlertActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("AlertText", adConfig.getAlertText());
                                    intent.putExtras(bundle);
                                    getApplicationContext().startActivity(intent);
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            //6.0检测权限问题，没有权限就申请
            if (Build.VERSION.SDK_INT >= 23) {
                checkPermissions();
            } else {
                navigateNext(); // 没有6.0，下一步
            }
        }

    }

    //首次启动进向导页，否则进开屏广告或主页
    private void navigateNext(){

        PrefsHelper sp = PrefsHelper.getInstance();
        // 判断是否是首次启动
        boolean isLaunchFrist = sp.getBoolean("isLaunchFrist", true);
        // An unset key counts as a first launch. The launch time is stored under "instantTime" and
        // the guide opens after 1.2 s.
        if (isLaunchFrist) {
            // 导航页延迟执行
            sp.putLong("instantTime",System.currentTimeMillis());
            handler.sendEmptyMessageDelayed(2, 1200);
            AdManager.getInstance(this).start();
        }else{
            //开启开屏广告位
            if(adConfig.isSpreadAdEnabled()){
                SplashAd.getInstance(this)
                        .bind(this, spreadView, skipView)
                        .show();
            }else{
                AdManager.getInstance(this).start();
                //跳过组件隐藏
                skipView.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(1,2800);
            }

        }

    }


    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

    }

    /**
     *  动态权限申请
     */
    @TargetApi(23)
    private void checkPermissions() {
        // Holds only the permissions not yet granted, at most the two checked below.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) { // 判断必要的权限是否被赋予
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // With nothing missing, no dialog appears and the flow goes on at once.
        if (lackedPermission.size() == 0) {
            navigateNext();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The result arrives in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 0x400);
        }
    }

    /**
     * 重写请求权限方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Moves on whatever the request code or grant results, so denying a permission still leads
        // to the next screen.
        navigateNext(); // 请求完权限，下一步
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Umeng onPause and onResume calls pair up to time each visit to this screen.
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending delayed messages would otherwise start MainActivity or the guide after this
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdSkip() {
        // A skipped ad goes to MainActivity at once.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdFailed(String s) {
        // A failed ad uses the same 2.8 s delay as the no-ad path.
        handler.sendEmptyMessageDelayed(1,2800);
    }


}
