/*
 * Base for the app's activities: onCreate locks portrait, sets the subclass layout, registers with
 * ActivityRegistry, binds views and then calls initData and setupViews once. onStart calls
 * loadData and bindListeners, so those two run again each time the activity comes back to the
 * foreground. onDestroy unbinds views, disposes Rx subscriptions collected through addDisposable
 * and removes the registry entry. A static helper picks a random subset of books.
 */
package ym.xiaoshuo.kd.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.util.ActivityRegistry;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * Created lazily by addDisposable, so an activity that never subscribes allocates nothing;
     * onDestroy checks it for null for the same reason.
     */
    protected CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }



    @LayoutRes
    protected abstract int getLayoutId();

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void setupViews() {
    }

    protected void loadData() {
    }

    protected void bindListeners() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before the layout is set, so each subclass that keeps this onCreate
        // is portrait-only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 设置布局
        setContentView(getLayoutId());
        // 设置监听推送信息
        PushAgent.getInstance(this).onAppStart();
        // Registered before the hooks run and unregistered in onDestroy, so the instance is in the
        // registry for its whole lifetime.
        ActivityRegistry.getInstance().register(this);
        // 绑定butterknife
        unbinder = ButterKnife.bind(this);
        // 初始化数据
        initData(savedInstanceState);
        // 设置布局
        setupViews();
    }

    /**
     * loadData and bindListeners run on every onStart, not once, so work placed in them repeats
     * after each return from the background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 加载数据
        loadData();
        // 绑定事件
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 移动统计
        MobclickAgent.onResume(this);         // 统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 移动统计
        MobclickAgent.onPause(this);          // 统计时长

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销butterknife
        unbinder.unbind();
        // dispose, unlike clear, leaves the composite disposed, so anything added to it afterwards
        // would be disposed at once; this is done only at the end of the activity's life.
        if(disposables != null){
            disposables.dispose();
        }
        ActivityRegistry.getInstance().unregister(this);
    }


    /**
     * 打开Activity
     *
     * @param activityClass 待打开的Activity
     */
    protected void openActivity(Class<? extends AppCompatActivity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    //随机挑选几个
    public static List pickRandom(List<Book> books, int howMany){
        // With at least howMany books, indices are drawn with repetition and a repeated index is
        // undone by decrementing i, so the loop runs until howMany distinct indices are found;
        // results keep draw order, e.g. 5 books, howMany 3, draws 4,1,4,0 give books 4,1,0. A
        // howMany of zero or less gives an empty list. A list shorter than howMany is returned
        // itself, not a copy.
        if (books.size()>=howMany){
            Random rand = new Random();
            // Seen indices are kept as decimal strings, so the duplicate check compares strings.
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
            return  bookList;
        }else {
            return books;
        }
    }
}
