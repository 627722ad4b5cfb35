/*
 * Base for themed dialogs: onCreate sets the subclass layout, binds views and then calls initData
 * and setupViews, while onStart calls loadData and bindListeners each time the dialog starts. All
 * four hooks default to doing nothing, so subclasses override only what they need.
 */
package ym.xiaoshuo.kd.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends Dialog {

    private Unbinder unbinder;

    /**
     * 获得layout文件id
     *
     * @return layout文件
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化其他数据，该方法会在初始化View之前回调该方法
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 对View进行初始化
     */
    protected void setupViews() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 绑定Listener，如果您的Dialog中使用到了Listener，请在该方法中进行绑定
     */
    protected void bindListeners() {
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding because the binder looks up views in the dialog's
        // content.
        setContentView(getLayoutId());
        // 绑定butterknife
        unbinder = ButterKnife.bind(this);
        // 初始化数据
        initData(savedInstanceState);
        // 设置布局
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 加载数据
        loadData();
        // 绑定
        bindListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
