/*
 * Base for fragments: onCreateView inflates the subclass layout without attaching it, and
 * onViewCreated binds views to that root and then calls initView, initData, loadData and
 * bindListeners in that order, once per view creation. onDetach unbinds views and clears Rx
 * subscriptions collected through addDisposable. Helpers report status bar height, screen width, a
 * banner height scaled from the screen width, and a random selection of books.
 */
package ym.xiaoshuo.kd.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ym.xiaoshuo.kd.model.bean.Book;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Kept from onCreateView so onViewCreated binds against the same inflated root.
     */
    private View rootView = null;
    protected CompositeDisposable disposables ;

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 设置布局
     * @return id of layout resource
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     * @param savedInstanceState Fragment重启动的时候的保存的状态
     */
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     * @param savedInstanceState Fragment重启动的时候的保存的状态
     */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 加载数据
     */
    protected void loadData() {

    }

    /**
     * 绑定Listener，如果您的Fragment中使用到了Listener，请在该方法中进行绑定
     */
    protected void bindListeners() {

    }

    /**
     * Inflating with attachToRoot false lets the fragment manager add the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //在Fragment的视图创建的时候加载布局
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定butterknife
        unbinder = ButterKnife.bind(this, rootView);

        // 初始化控件
        initView(savedInstanceState);
        // 初始化数据
        initData(savedInstanceState);
        // 加载数据
        loadData();
        // 绑定Listener
        bindListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 注销butterknife
        unbinder.unbind();
        //取消响应式事件的订阅监听
        if(disposables != null){
            // clear, unlike dispose, leaves the composite usable, so subscriptions added if the
            // fragment is attached again still run.
            disposables.clear();
        }
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension status_bar_height by name; when it is absent the id is 0
        // and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //按屏幕宽度以750:292的固定比例计算banner的高度
    public int getBannerHeight() {
        DisplayMetrics metric = new DisplayMetrics();
        // Needs the fragment to be attached, since getActivity supplies the window manager.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        // Example: a 1080-pixel-wide screen gives 1080 / 750.0 * 292 = 420.48, truncated to 420.
        return (int) (width / 750.0 * 292);
    }

    public int getScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;  // 屏幕宽度（像素）
    }


    // 随机挑选几个
    public List pickRandom(List<Book> books, int howMany) {
        // Same selection as BaseActivity.pickRandom: distinct indices are drawn until howMany are
        // found and kept in draw order; a list shorter than howMany is returned as it is.
        if (books.size() >= howMany) {
            Random rand = new Random();
            List<String> idsContained = new ArrayList<>();
            List<Book> bookList = new ArrayList<>();

            for (int i = 0; i < howMany; i++) {
                int randomIndex = rand.nextInt(books.size());
                if (!idsContained.contains(randomIndex + "")) {
                    idsContained.add(randomIndex + "");
                    bookList.add(books.get(randomIndex));
                } else {
                    i--;
                }
            }
            return bookList;
        } else {
            return books;
        }
    }
}
