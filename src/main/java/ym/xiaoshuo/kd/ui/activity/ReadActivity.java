/*
 * Shows one book for reading: it takes the book from the launching intent, records the visit,
 * opens the book in a page loader built by the page view, and moves catalogue, paywall and
 * settings events between that loader, the presenter and the on-screen menus. initData must run
 * before setupViews, which reads collBook. setupViews creates the loader, dialogs, receiver, wake
 * lock and prefs, and it must run before loadData and bindListeners, which attach listeners to
 * those objects. Presenter callbacks then fill the catalogue, price the current chapter or clear
 * its paywall. The paywall state is chapterIndex, currentChapterId, chapterCoinPrice, userCoins
 * and pageTurnEnabled: the page listener and the price callbacks write it, and the buy buttons,
 * touch handling and volume keys read it. Each exit goes through message 5 on the handler, which
 * either saves a recent-read record and finishes or first asks whether to add the book to the
 * shelf.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.BookRecord;
import ym.xiaoshuo.kd.model.bean.ChapterInfo;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.DownloadTaskBean;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.presenter.ReadPresenter;
import contract.ReaderContract;
import adapter.CategoryAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.Contract;
import ym.xiaoshuo.kd.ui.dialog.ChaptersPurchaseDialog;
import ym.xiaoshuo.kd.ui.dialog.ReadDownloadDialog;
import ym.xiaoshuo.kd.util.BrightnessUtil;
import ym.xiaoshuo.kd.util.CacheManager;
import ym.xiaoshuo.kd.util.DateUtil;
import ym.xiaoshuo.kd.util.DensityUtil;
import ym.xiaoshuo.kd.util.NetworkUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.SystemUiUtil;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;
import ym.xiaoshuo.kd.widget.page.PageLoader;
import ym.xiaoshuo.kd.widget.page.PageView;

/**
 * Also the view side of ReaderContract, so the presenter reports catalogue, price and load results
 * back through the show and hide methods below.
 */
public class ReadActivity extends BaseMVPActivity implements ReaderContract.View {

    private static final String TAG = "ReadActivity";
    /**
     * Request code for the self-relaunch in openCurrentChapter; onActivityResult re-reads the
     * full-screen setting only for this code.
     */
    public static final int REQUEST_READ = 1;
    // 传入的参数
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    /**
     * Keys read back in initData; a missing flag reads as false.
     */
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_RETURN_BOOKSHELF = "extra_is_return_bookshelf";
    @BindView(value = R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(value = R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(value = R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(value = R.id.read_back)
    LinearLayout mBackBtn;
    @BindView(value = R.id.read_pv_page)
    PageView mPvPage;
    @BindView(value = R.id.read_title_text)
    TextView mTvTitel;
    @BindView(value = R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(value = R.id.read_setting_rg_spacing_mode)
    RadioGroup mRgSpacingMode;
    @BindView(value = R.id.read_setting_rb_s_spacing)
    RadioButton mRbSSpacing;
    @BindView(value = R.id.read_setting_rb_m_spacing)
    RadioButton mRbMSpacing;
    @BindView(value = R.id.read_setting_rb_l_spacing)
    RadioButton mRbLSpacing;
    @BindView(value = R.id.read_siliding_menu)
    LinearLayout silidingMenu;
    @BindView(value = R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(value = R.id.read_setting_sb_textsize)
    SeekBar mSbTextSize;
    // “更多”显示
    @BindView(value = R.id.read_setting_tv_more)
    LinearLayout mTvMore;
    // 下载
    @BindView(value = R.id.popup_read_download)
    LinearLayout popupDownload;
    @BindView(value = R.id.popup_read_category)
    LinearLayout popupCategory;
    // 购买
    @BindView(value = R.id.chapter_purchase_layout)
    LinearLayout buyChapterLayout;
    @BindView(value = R.id.purchase_chapter_title)
    TextView chapterTitle;
    @BindView(value = R.id.purchase_chapter_price)
    TextView chapterPrice;
    @BindView(value = R.id.purchase_user_coin)
    TextView userTotalCoin;
    @BindView(value = R.id.buy_chapter_btn_text)
    TextView buyCurrentBtnText;
    @BindView(value = R.id.buy_chapter_more)
    RelativeLayout buyChapterMore;
    @BindView(value = R.id.buy_current_chapter)
    LinearLayout buyCurrentChapter;
    @BindView(value = R.id.read_chapter_autobuy)
    CheckBox autoBuy;
    /**
     * Mirrors the auto-buy checkbox; being static, it is one value shared by every instance of the
     * class rather than per screen.
     */
    public static boolean autoBuyEnabled = true;
    // loadingfail
    @BindView(value = R.id.read_loading_fail)
    LinearLayout loadFail;
    @BindView(value = R.id.read_fail_logo)
    ImageView loadFailImg;
    @BindView(value = R.id.read_fail_text)
    TextView loadFailText;
    @BindView(value = R.id.read_fail_btn_text)
    TextView reloadText;
    @BindView(value = R.id.read_fail_btn)
    LinearLayout reloadBtn;
    // 载入dialog
    private ReadDownloadDialog downloadDialog;
    private ChaptersPurchaseDialog purchaseDialog;
    // Menu 动画
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    // 目录显示
    private CategoryAdapter categoryAdapter;
    // 页面加载器
    PageLoader pageLoader;
    // 设置管理类
    private ReadSettings settings;
    // 是否已加入书架
    boolean collected = false;
    // 是否从书架直接进入阅读界面
    private boolean returnToBookshelf = false;
    // 是否为夜间模式
    private boolean nightMode = false;
    // 是否全屏
    private boolean fullScreen = false;
    // 亮度调整模式observer
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    // 亮度值变化uri
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    // 自动亮度调整值uri
    private final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    // 是否注册亮度观察者
    private boolean brightnessObserverRegistered = false;
    // 第一次打开书籍
    private boolean firstLoad = true;
    /**
     * Copied from collBook in initData; besides naming the book in presenter calls, it is also the
     * preference key that holds this book's auto-buy choice.
     */
    String bookId;
    AlertDialog addShelfDialog;
    CollBookBean collBook;
    private PowerManager.WakeLock wakeLock;

    /**
     * The next three are copied from the stored settings in initData and only used to preset the
     * brightness bar, the text-size bar and the spacing radios in setupViews.
     */
    private int brightness;         //亮度
    private int textSize;
    private int spacingMode;        //行间距

    CacheManager cacheManager;
    private PrefsHelper prefs;

    /**
     * Id of the chapter the paywall is showing, set in checkChapterPurchase and sent with every
     * price or purchase request, including the one made after returning from recharge.
     */
    private String currentChapterId;
    /**
     * Price of the current paid chapter, taken from the first ChapterInfo in showBookmarks.
     */
    private int chapterCoinPrice;
    /**
     * Spendable balance, the sum of coins and vouchers from showBookmarks, compared with
     * chapterCoinPrice to choose between buying and recharging.
     */
    private int userCoins;
    /**
     * Catalogue position of the chapter being read; it indexes categoryAdapter, so it must stay
     * within the adapter's range whenever checkChapterPurchase or showPurchaseLayout run.
     */
    private int chapterIndex;
    /**
     * False while a paid chapter is locked; touch page requests and volume-key turns are refused
     * until it is true again.
     */
    private boolean pageTurnEnabled = true;
    /**
     * Set just before leaving for login or recharge and consumed once in onRestart, so a plain
     * return from the background triggers no reload.
     */
    private boolean needLoginReturn = false;
    private boolean needRechargeReturn = false;
    /**
     * Chapter index saved when leaving for login or recharge; after a successful login, onRestart
     * copies it back into chapterIndex.
     */
    private int pendingChapterIndex;
    /**
     * Update flag read from the book in initData and copied into the saved BookRecord.
     */
    private boolean hasUpdate = false;

    /**
     * Catalogue last delivered by onChaptersLoaded; retries resend it to the presenter, and when
     * it is empty reloadChapters asks for the whole catalogue instead.
     */
    List<ChapterCategory> chapterList = new ArrayList<>();

    /**
     * Handles message 1 (reload the catalogue with code 101) and message 5 (leave the reader).
     */
    private Handler handler = new ReadActivityHandler();

    /**
     * Registered in setupViews and unregistered in onDestroy; it forwards battery level changes
     * and the per-minute time tick to the loader's page footer.
     */
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The level extra defaults to 0 when the broadcast carries none.
                int level = intent.getIntExtra("level", 0);
                pageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageLoader.updateTime();
            }
        }
    };
    /**
     * Delegates to the protected createReadPresenter, so a subclass can supply a different
     * presenter without touching this method.
     */
    @Override
    protected Contract.Presenter createPresenter() {
        return  createReadPresenter();
    }

    // =======================init
    public static void start(Context context, CollBookBean collBookBean, boolean isCollected, boolean isStartFromBookshelf) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_IS_RETURN_BOOKSHELF, isStartFromBookshelf)
                .putExtra(EXTRA_COLL_BOOK, collBookBean));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * The book extra is required here, because collBook is dereferenced right after it is read.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 初始化当前Activity的屏幕相关的参数
        SystemUiUtil.setupWindow(this);
        collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        bookId = collBook.getBookId();
        hasUpdate = collBook.isUpdated();
        settings = ReadSettings.getInstance();
        mTvTitel.setText(collBook.getTitle().trim());

        collected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        returnToBookshelf = getIntent().getBooleanExtra(EXTRA_IS_RETURN_BOOKSHELF, false);
        nightMode = settings.isNightMode();
        fullScreen = settings.isFullScreen();
        brightness = settings.getBrightness();
        textSize = settings.getTextSize();
        spacingMode = settings.getSpacingMode();

        // A fresh BookRecord stamped with the current time is saved on every open, so the record
        // list always reflects the last time the book was opened, collected or not.
        BookRecord book = new BookRecord();
        book.setBookId(bookId);
        book.setCover(collBook.getCover());
        book.setTitle(collBook.getTitle());
        book.setLastRead(System.currentTimeMillis());
        book.setUpdated(hasUpdate);

        BookRecordManager.getInstance().saveBookRecord(book);
    }

    protected ReaderContract.Presenter createReadPresenter() {
        return new ReadPresenter();
    }

    /**
     * Builds the loader, dialogs and system hooks, then starts loading content; the loader and
     * prefs created here must exist before loadData and bindListeners attach listeners to them.
     */
    @Override
    protected void setupViews() {
        super.setupViews();

        prefs = PrefsHelper.getInstance();
        cacheManager = CacheManager.getInstance();

        // A shelved book has its update badge cleared and its last-read time stored, in the same
        // date pattern used for update times elsewhere in the class.
        if (collected) {
            collBook.setUpdated(false);
            collBook.setLastReadTime(DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
            BookRecordManager.getInstance().saveCollBook(collBook);
        }

        buyChapterLayout.setVisibility(View.GONE);
        loadFail.setVisibility(View.GONE);
        firstLoad = true;
        // The loader depends on whether the book is local, and it must exist before the openBook
        // calls below and before loadData sets its page listener.
        pageLoader = mPvPage.createPageLoader(collBook.isLocal());

        // Locked closed so the user can't drag the catalogue open; the catalogue button opens it
        // with openDrawer instead.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        downloadDialog = new ReadDownloadDialog(this);
        // 下载：对话框发出的任务交给章节内容的获取，存下这些章节
        addDisposable(RxBus.getInstance().toObservable(DownloadTaskBean.class).subscribe(task ->
                ((ReaderContract.Presenter) presenter).saveBookmarks(task.getBookId(), task.getChapters())));

        purchaseDialog = new ChaptersPurchaseDialog(this, bookId);

        initCategoryList();
        updateReloadButtonTheme();

        IntentFilter batteryTimeFilter = new IntentFilter();
        batteryTimeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryTimeFilter.addAction(Intent.ACTION_TIME_TICK);
        this.registerReceiver(batteryTimeReceiver, batteryTimeFilter);

        // With auto brightness on, the window takes the system's current brightness; otherwise it
        // takes the reader's stored value, the same value the brightness bar saves.
        if (settings.isAutoBrightness()) {
            BrightnessUtil.setBrightness(this, BrightnessUtil.getBrightness(this));
        } else {
            BrightnessUtil.setBrightness(this, settings.getBrightness());
        }

        // Created here but held only between onResume and onPause, and only when keep-screen-on is
        // set.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "keep bright");

        // Posted to the page view so the bars are hidden after the current setup pass rather than
        // in the middle of it.
        mPvPage.post(ReadActivityHideStatusUiTask.create(this));
        applyStatusBarPadding();
        applyBottomMenuMargin();

        mSbBrightness.setProgress(brightness);
        // Text size is stored in pixels while the bar runs from 10 sp upward, so progress is sp
        // minus 10; for example 18 sp gives progress 8, and the text-size listener adds the 10
        // back.
        mSbTextSize.setProgress(DensityUtil.pxToSp(textSize) - 10);

        // Spacing modes 0, 1 and 2 map to the small, medium and large radios; any other stored
        // value leaves none checked.
        switch (spacingMode) {
            case 0:
                mRbSSpacing.setChecked(true);
                break;
            case 1:
                mRbMSpacing.setChecked(true);
                break;
            case 2:
                mRbLSpacing.setChecked(true);
                break;
            default:
                break;
        }

        // 判断是否 collBook 已被缓存过
        if (collBook.isLocal()) {
            pageLoader.openBook(collBook);
        } else {
            // Stored chapters are read off the main thread through the scheduler transformer, and
            // the result arrives in onBookChaptersLoaded.
            addDisposable(BookRecordManager.getInstance().getBookChapters(bookId)
                    .compose(ApplySchedulersTransformer.getInstance())
                    .subscribe(ReadActivityChaptersLoadedConsumer.create(this)));
        }
    }

    /**
     * An empty stored list means the catalogue must come from the presenter; otherwise the book
     * opens from the stored chapters and the presenter is still called, with code 100, so it can
     * refresh them.
     */
    final void onBookChaptersLoaded(List<BookChapterBean> chapters, Throwable throwable) {
        // 本地没有章节列表时从网络加载
        if (chapters.size() == 0) {
            ((ReaderContract.Presenter) presenter).onLoadResult(collBook.isUpdated(), bookId);
        } else {
            collBook.setChapters(chapters);
            pageLoader.openBook(collBook);
            ((ReaderContract.Presenter) presenter).onLoadResultWithCode(collBook.isUpdated(), bookId, 100);
        }
    }

    /**
     * 系统状态栏透明化后，逐个View为标题栏留出系统状态栏空间
     */
    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= 19) {
            // 添加Padding：在Toolbar中添加一个状态栏高度的paddingTop，保证显示正常
            mAblTopMenu.setPadding(0, DensityUtil.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * 根据底部导航栏的有无设置BottomMenu的底部margin
     */
    private void applyBottomMenuMargin() {
        if (!ReadSettings.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            lp.bottomMargin = DensityUtil.getNavBarHeight();
            mLlBottomMenu.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            lp.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(lp);
        }
    }

    /**
     * Chooses the reload button's background and text colour from nightMode, which initData reads
     * only once.
     */
    private void updateReloadButtonTheme() {
        if (nightMode) {
            reloadBtn.setBackground(getResources().getDrawable(R.drawable.bg_read_reload_btn_night));
            reloadText.setTextColor(getResources().getColor(R.color.bg_read_load_fail_reload_text_night));

        } else {
            reloadBtn.setBackground(getResources().getDrawable(R.drawable.bg_read_reload_btn_day));
            reloadText.setTextColor(getResources().getColor(R.color.bg_read_load_fail_reload_text_day));
        }
    }

    /**
     * The adapter starts empty; onCategoriesUpdated and showChaptersAt fill it later.
     */
    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.setCover(collBook.getCover());
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    /**
     * The one-argument callback forwards to the two-argument one, which only passes on to the base
     * class.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
        }
    };

    /**
     * Unregistering first and checking the flag keeps the observer registered at most once for the
     * three brightness URIs; any failure is logged rather than thrown, so onStart can't crash on
     * it.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null) {
                if (!brightnessObserverRegistered) {
                    final ContentResolver resolver = getContentResolver();
                    resolver.unregisterContentObserver(brightnessObserver);
                    resolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                    resolver.registerContentObserver(brightnessUri, false, brightnessObserver);
                    resolver.registerContentObserver(autoBrightnessAdjUri, false, brightnessObserver);
                    brightnessObserverRegistered = true;
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "[devuser] register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Paired with registerBrightnessObserver through the same flag, so calling onStop twice
     * unregisters only once.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null) {
                if (brightnessObserverRegistered) {
                    getContentResolver().unregisterContentObserver(brightnessObserver);
                    brightnessObserverRegistered = false;
                }
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    /**
     * Wires the menu buttons, page and touch listeners, setting bars and the reload button;
     * pageLoader, categoryAdapter and downloadDialog must already exist.
     */
    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            //返回按键
            @Override
            public void onClick(View v) {
                // Message 5 is the shared exit path, which may ask about the shelf before leaving.
                handler.sendEmptyMessage(5);
            }
        });
        popupCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the list and scrolls it to the chapter being read, then closes the
                // menus before opening the drawer.
                categoryAdapter.notifyDataSetChanged();
                mLvCategory.setSelection(pageLoader.getCurrentIndex());
                toggleMenu(true);
                mDlSlide.openDrawer(Gravity.START);

            }
        });

        popupDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.show();
            }
        });

        // 页面加载监听
        pageLoader.setPageListener(new PageLoader.PageListener() {
            @Override
            public void onChapterChanged(int pos) {
                categoryAdapter.setSelectedPosition(pos);
                chapterIndex = pos;

                // 章节加载中或加载失败时不处理
                if (pageLoader.getStatus() == PageLoader.STATUS_LOADING || pageLoader.getStatus() == PageLoader.STATUS_ERROR) {
                    return;
                }

                // Decides from the catalogue entry whether this chapter is locked, which can block
                // page turns and start a price request.
                checkChapterPurchase();

                if (collected) {
                    ChapterRecord chapter = new ChapterRecord();
                    chapter.setBookId(bookId);
                    // The catalogue stores chapter ids as strings; they are parsed to an int here,
                    // so a non-numeric id would throw NumberFormatException.
                    chapter.setChapterId(Integer.valueOf(categoryAdapter.getItem(pos).getChapterId()));
                    chapter.setPosition(pos);
                    BookRecordManager.getInstance().saveChapterRecord(chapter);
                }
                // Runs for every settled chapter change, collected or not.
                cacheManager.cacheNearbyChapters();
            }

            @Override
            public void onCategoriesUpdated(List<ChapterCategory> chapters) {
                categoryAdapter.setData(chapters);
            }

            @Override
            public void onChaptersLoaded(List<ChapterCategory> chapters, int position) {
                chapterList = chapters;
                if (firstLoad) {
                    chapterIndex = position;
                    firstLoad = false;
                }
                ((ReaderContract.Presenter) presenter).saveBookmarks(bookId, chapters);
                loadFail.setVisibility(View.GONE);

                // Posted so the selection is applied after the list has taken the new data; an
                // empty list is skipped.
                mLvCategory.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvCategory != null && mLvCategory.getCount() > 0) {
                            mLvCategory.setSelection(pageLoader.getCurrentIndex());
                        }
                    }
                });
                // Gives the download dialog the book and the starting chapter position.
                downloadDialog.setData(collBook, position);
            }

            @Override
            public void onPageChangeStart(int pos) {
            }

            @Override
            public void onPageChangeEnd(int pos) {
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterTap() {
                toggleMenu(true);
            }

            @Override
            public boolean shouldHandleTouch() {
                // A tap that had to close a menu or the download dialog is consumed and doesn't
                // also turn the page.
                return !hideMenusIfShown();
            }

            @Override
            public boolean onPrevPageRequest() {
                // A locked chapter refuses the turn. While a chapter is loading or has failed, the
                // turn is allowed only when the network is up, and in that case the catalogue is
                // re-sent so its content is requested again.
                if (pageTurnEnabled) {
                    if (pageLoader.getStatus() == PageLoader.STATUS_LOADING || pageLoader.getStatus() == PageLoader.STATUS_ERROR) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            ((ReaderContract.Presenter) presenter).saveBookmarks(bookId, chapterList);
                        } else {
                            ToastUtil.show("网络连接不可用，请先检查网络！");
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onNextPageRequest() {
                if (pageTurnEnabled) {
                    if (pageLoader.getStatus() == PageLoader.STATUS_LOADING || pageLoader.getStatus() == PageLoader.STATUS_ERROR) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            ((ReaderContract.Presenter) presenter).saveBookmarks(bookId, chapterList);
                        } else {
                            ToastUtil.show("网络连接不可用，请先检查网络！");
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageTouchEnd() {

            }
        });

        // Catalogue taps close the drawer and jump to the tapped chapter.
        mLvCategory.setOnItemClickListener(ReadActivityJumpToChapterListener.create(this));

        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Brightness is applied and stored only when the finger lifts, not on every progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BrightnessUtil.setBrightness(ReadActivity.this, progress);
                ReadSettings.getInstance().setBrightness(progress);
            }
        });

        mSbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is offset by 10 sp before conversion; for example progress 8 becomes 18
                // sp and then the device pixel size passed to the loader.
                int progress = seekBar.getProgress() + 10;
                pageLoader.setTextSize(DensityUtil.spToPx(progress), true);
            }
        });

        mRgSpacingMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each spacing choice stores its mode and passes the unchanged stored text size
                // back to the loader.
                int size = settings.getTextSize();
                switch (checkedId) {
                    case R.id.read_setting_rb_s_spacing:
                        settings.setSpacingMode(0);
                        pageLoader.setTextSize(size, true);
                        break;
                    case R.id.read_setting_rb_m_spacing:

                        settings.setSpacingMode(1);
                        pageLoader.setTextSize(size, true);
                        break;
                    case R.id.read_setting_rb_l_spacing:
                        settings.setSpacingMode(2);
                        pageLoader.setTextSize(size, true);
                        break;
                    default:
                        break;
                }
            }
        });

        // Opens the more-settings screen and closes the menus.
        mTvMore.setOnClickListener(ReadActivityMoreSettingsClickListener.create(this));

        // Dismissing the download dialog toggles the menus.
        downloadDialog.setOnDismissListener(ReadActivityToggleMenuListener.create(this));

        reloadBtn.setOnClickListener(ReadActivityReloadClickListener.create(this));
    }

    /**
     * The drawer is closed before the jump, so the chapter opens on a clear page.
     */
    final void jumpToCategoryChapter(int position) {
        mDlSlide.closeDrawer(Gravity.START);
        pageLoader.jumpToChapter(position);
    }

    /**
     * Starts the more-settings screen for this book and closes the menus behind it.
     */
    final void openMoreSettings() {
        MoreSettingActivity.start(this, bookId);
        toggleMenu(true);
    }

    /**
     * Ignored while the loader is already requesting. With a catalogue in hand only the chapter
     * contents are requested again; without one the whole catalogue is requested.
     */
    final void reloadChapters() {
        if (NetworkUtil.isNetworkAvailable()) {
            if (!pageLoader.isRequesting()) {
                loadFail.setVisibility(View.GONE);
                if (chapterList.size() > 0) {
                    ((ReaderContract.Presenter) presenter).saveBookmarks(bookId, chapterList);
                } else {
                    ((ReaderContract.Presenter) presenter).onLoadResult(collBook.isUpdated(), bookId);
                }
            }
        } else {
            ToastUtil.show("网络连接不可用，请先检查网络！");
        }
    }

    /**
     * Always hides the system bars first. The menu takes precedence over the download dialog, and
     * the return value tells the touch listener whether a tap was used up.
     */
    private boolean hideMenusIfShown() {
        hideStatusUi();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The navigation bar is shown with the menus only outside full screen, because full screen
     * keeps it hidden.
     */
    private void showStatusUi() {
        SystemUiUtil.showStatusBar(this);
        if (!fullScreen) {
            SystemUiUtil.showNavigationBar(this);
        }
    }

    /**
     * The navigation bar is hidden only in full screen, which matches showStatusUi.
     */
    final void hideStatusUi() {
        SystemUiUtil.hideStatusBar(this);
        if (fullScreen) {
            SystemUiUtil.hideNavigationBar(this);
        }
    }

    /**
     * Visibility flips at once while the animation plays. hideStatusBar only matters when closing;
     * opening always shows the system bars.
     */
    final void toggleMenu(boolean hideStatusBar) {
        loadMenuAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 关闭
            mAblTopMenu.startAnimation(topOutAnim);
            mLlBottomMenu.startAnimation(bottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            if (hideStatusBar) {
                hideStatusUi();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topInAnim);
            mLlBottomMenu.startAnimation(bottomInAnim);
            showStatusUi();
        }
    }

    /**
     * Loaded once; topInAnim stands guard for all four, since they are created together, and the
     * out animations are shortened to 200 ms.
     */
    private void loadMenuAnimations() {
        if (topInAnim == null) {
            topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
            topOutAnim.setDuration(200);
            bottomOutAnim.setDuration(200);
        }
    }

    /**
     * Presets the auto-buy box from this book's preference, where an unset value counts as on, and
     * wires the purchase panel and dialog.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();

        if (prefs.getBoolean(bookId, true)) {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_true);
            autoBuy.setChecked(true);
            autoBuyEnabled = true;
        } else {
            autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_false);
            autoBuy.setChecked(false);
            autoBuyEnabled = false;
        }

        // Only the checkbox's icon and the static flag follow a change here; the preference itself
        // is written when the current chapter is bought.
        autoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_true);
                    autoBuyEnabled = true;
                } else {
                    autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_false);
                    autoBuyEnabled = false;
                }
            }
        });

        buyCurrentChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is counted as an analytics event before any checks run.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "点购买当前章节次数");
                MobclickAgent.onEvent(getBaseContext(), "阅读器", map);
                if (NetworkUtil.isNetworkAvailable()) {
                    if (prefs.getBoolean("is_login", false)) {
                        // With too little balance the reader leaves for recharge, keeping the
                        // chapter index and reading state; for example 25 spendable against a
                        // price of 50 recharges, while 60 buys the chapter.
                        if (userCoins < chapterCoinPrice) {
                            pendingChapterIndex = chapterIndex;
                            needRechargeReturn = true;
                            pageLoader.saveReadingState();
                            startActivity(new Intent(ReadActivity.this, ReachergeActivity.class));
                            purchaseDialog.dismiss();
                        } else {
                            // The box's state becomes this book's stored auto-buy choice at the
                            // moment of purchase, and checkChapterPurchase reads it for later
                            // locked chapters.
                            if (autoBuy.isChecked()) {
                                prefs.putBoolean(bookId, true);
                            } else {
                                prefs.putBoolean(bookId, false);
                            }
                            ((ReaderContract.Presenter) presenter).loadBookPage(bookId, currentChapterId, chapterCoinPrice, 1);
                        }
                    } else {
                        // Not logged in: the chapter and reading state are kept, and onRestart
                        // resumes from them after login.
                        pendingChapterIndex = chapterIndex;
                        needLoginReturn = true;
                        pageLoader.saveReadingState();
                        startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                        purchaseDialog.dismiss();
                    }
                } else {
                    ToastUtil.show("无法连接到服务器，请检查网络");
                }
            }
        });

        buyChapterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseDialog.show();
            }
        });

        // The dialog reuses the same login and recharge handoff as the panel, and it can also
        // re-request prices and change the auto-buy box.
        purchaseDialog.setListener(new ChaptersPurchaseDialog.PurchaseListener() {
            @Override
            public void onRequestChapter() {
                ((ReaderContract.Presenter) presenter).loadBook(bookId, currentChapterId);
            }

            @Override
            public void onBuy(int originChapterCoinPrice) {
                ((ReaderContract.Presenter) presenter).loadBookPage(bookId, currentChapterId, chapterCoinPrice, originChapterCoinPrice);
            }

            @Override
            public void onRecharge() {
                pendingChapterIndex = chapterIndex;
                needRechargeReturn = true;
                pageLoader.saveReadingState();
                startActivity(new Intent(ReadActivity.this, ReachergeActivity.class));
                purchaseDialog.dismiss();
            }

            @Override
            public void onLogin() {
                pendingChapterIndex = chapterIndex;
                needLoginReturn = true;
                pageLoader.saveReadingState();
                startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                purchaseDialog.dismiss();
            }

            @Override
            public void onAutoBuyChanged(boolean autoBuyChecked) {
                if (autoBuyChecked) {
                    autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_true);
                    autoBuy.setChecked(true);
                    autoBuyEnabled = true;
                } else {
                    autoBuy.setButtonDrawable(R.drawable.ic_bookshelf_check_false);
                    autoBuy.setChecked(false);
                    autoBuyEnabled = false;
                }
            }
        });
    }

    // ======================view
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Re-runs the paywall check for the current chapter, then opens it on the page view's queue if
     * the loader is still loading, and refreshes the catalogue.
     */
    @Override
    public void showLoading3() {
        checkChapterPurchase();
        if (pageLoader.getStatus() == PageLoader.STATUS_LOADING) {
            mPvPage.post(ReadActivityOpenChapterTask.create(this));
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * If opening throws, the reader restarts itself with no transition and finishes. The new
     * instance gets only the book and the collected flag, so its returnToBookshelf is false.
     */
    final void openCurrentChapter() {
        try {
            loadFail.setVisibility(View.GONE);
            pageLoader.openChapter();
        } catch (Exception e) {
            // 打开章节失败时重新启动阅读界面
            startActivityForResult(new Intent(ReadActivity.this, ReadActivity.class)
                    .putExtra(EXTRA_IS_COLLECTED, collected).putExtra(EXTRA_COLL_BOOK, collBook), REQUEST_READ);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * A catalogue entry with pay status 1 locks the chapter. Online with login and this book's
     * auto-buy on (an unset preference counts as off here), the purchase is requested directly
     * with 0 as its last argument; otherwise the panel is shown and prices are requested. Offline
     * the panel shows without prices.
     */
    private void checkChapterPurchase() {
        if (categoryAdapter.getItem(chapterIndex).getPayStatus() == 1) {
            pageTurnEnabled = false;
            if (NetworkUtil.isNetworkAvailable()) {
                if (prefs.getBoolean("is_login", false) && prefs.getBoolean(bookId, false)) {
                    //自动购买打开的情况下，直接加载
                    currentChapterId = categoryAdapter.getItem(chapterIndex).getChapterId();
                    ((ReaderContract.Presenter) presenter).loadBookPage(bookId, currentChapterId, chapterCoinPrice, 0);
                } else {
                    //显示收费章节价格信息
                    buyChapterLayout.setVisibility(View.VISIBLE);
                    chapterTitle.setText(categoryAdapter.getItem(chapterIndex).getTitle());
                    currentChapterId = categoryAdapter.getItem(chapterIndex).getChapterId();
                    ((ReaderContract.Presenter) presenter).loadBook(bookId, currentChapterId);
                }
            } else {
                buyChapterLayout.setVisibility(View.VISIBLE);
                chapterTitle.setText(categoryAdapter.getItem(chapterIndex).getTitle());
                currentChapterId = categoryAdapter.getItem(chapterIndex).getChapterId();
                showPurchaseLayout();
            }
        } else {
            pageTurnEnabled = true;
            buyChapterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only if the loader is still loading: it stops it, shows the failure view instead of the
     * paywall and saves the book with its update flag cleared.
     */
    @Override
    public void hideLoading3() {
        if (pageLoader.getStatus() == PageLoader.STATUS_LOADING) {
            pageLoader.stopLoading();
            loadFail.setVisibility(View.VISIBLE);
            buyChapterLayout.setVisibility(View.GONE);
            collBook.setUpdated(false);
            collBook.setUpdateTime(DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
            BookRecordManager.getInstance().saveCollBook(collBook);
        }
    }

    /**
     * The chapters are set on the book and the loader and stored before the book is opened, so the
     * loader opens it with the new list.
     */
    @Override
    public void showChapters(List<BookChapterBean> data) {
        collBook.setChapters(data);
        pageLoader.setChapters(data);
        BookRecordManager.getInstance().saveChapters(data);
        pageLoader.openBook(collBook);
    }

    /**
     * Runs on the UI thread and needs at least two entries. The first carries the current price
     * and balances, and the second's status decides whether "buy more" shows. For example price
     * 20, coins 15 and vouchers 10 give 25, so the buy label shows.
     */
    @Override
    public void showBookmarks(final List<ChapterInfo> chapterInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                purchaseDialog.setChapterInfos(chapterInfos);
                ChapterInfo detail = chapterInfos.get(0);
                chapterPrice.setText(detail.getPrice() + "书币");
                userTotalCoin.setText(detail.getCoins() + "书币 + " + detail.getVouchers() + "书券");
                chapterCoinPrice = detail.getPrice();
                userCoins = detail.getCoins() + detail.getVouchers();
                if (chapterInfos.get(1).getStatus() != 1) {
                    buyChapterMore.setVisibility(View.GONE);
                } else {
                    buyChapterMore.setVisibility(View.VISIBLE);
                }
                if (prefs.getBoolean("is_login", false)) {
                    if (userCoins < chapterCoinPrice) {
                        buyCurrentBtnText.setText("余额不足请充值");
                    } else {
                        buyCurrentBtnText.setText("立即购买当前章节");
                    }
                } else {
                    buyCurrentBtnText.setText("请先登录");
                }
            }
        });
    }

    /**
     * Unlocks the current chapter: page turns resume, the panel hides, and its catalogue entry is
     * set to pay status 0 and redrawn so it no longer reads as locked.
     */
    @Override
    public void showSettings() {
        pageTurnEnabled = true;
        buyChapterLayout.setVisibility(View.GONE);
        categoryAdapter.getItem(chapterIndex).setPayStatus(0);
        categoryAdapter.refreshItem(chapterIndex);

        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
    }

    /**
     * pos acts as a code. 0 and 1 only store the chapters. Any other code rebuilds the catalogue
     * from them, and 101, the code onRestart sends after login, also closes the drawer and jumps
     * to chapterIndex.
     */
    @Override
    public void showChaptersAt(List<BookChapterBean> chapters, int pos) {
        BookRecordManager.getInstance().saveChapters(chapters);
        List<ChapterCategory> categories = new ArrayList<>(chapters.size());
        switch (pos) {
            case 0:
            case 1:
                break;
            default:
                for (int i = 0; i < chapters.size(); ++i) {
                    BookChapterBean bean = chapters.get(i);
                    ChapterCategory c = new ChapterCategory();
                    c.setPayStatus(bean.getPayStatus());
                    c.setTitle(bean.getTitle());
                    c.setChapterId(bean.getChapterId());
                    c.setWordCount(bean.getWordCount());
                    categories.add(c);
                }
                categoryAdapter.setData(categories);

                switch (pos) {
                    case 101:
                        mDlSlide.closeDrawer(Gravity.START);
                        pageLoader.jumpToChapter(chapterIndex);
                        break;
                }
                break;
        }
    }

    /**
     * Shows the locked-chapter panel for the current chapter.
     */
    @Override
    public void hideSettings() {
        showPurchaseLayout();
    }

    /**
     * Blocks page turns and shows the panel titled with the current chapter; the price fields keep
     * whatever showBookmarks last wrote.
     */
    private void showPurchaseLayout() {
        pageTurnEnabled = false;
        buyChapterLayout.setVisibility(View.VISIBLE);
        chapterTitle.setText(categoryAdapter.getItem(chapterIndex).getTitle());
    }

    @Override
    public void onBackPressed() {
        // 非全屏下才收缩，全屏下直接退出
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettings.getInstance().isFullScreen()) {
                toggleMenu(true);
            } else {
                handler.sendEmptyMessage(5);
            }
        } else if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Records the chapter reached, then removes a book that isn't on the shelf or saves the
     * reading state of one that is. It finishes through the base back handling, so the override
     * above isn't re-entered.
     */
    final void saveReadRecordAndExit() {
        RecentReadBean book = new RecentReadBean();
        book.setCover(collBook.getCover());
        book.setBookId(collBook.getBookId());
        book.setBookName(collBook.getTitle());
        // A catalogue that failed to load leaves the chapter name empty.
        book.setChapterName(chapterIndex < categoryAdapter.getCount() ? categoryAdapter.getItem(chapterIndex).getTitle() : "");
        book.setChapterIndex(chapterIndex);
        // The adapter's current cover replaces the book cover set above.
        book.setCover(categoryAdapter.getCurrentCover());
        book.setReadTime(DateUtil.formatDate(System.currentTimeMillis(), "MM-dd HH:mm"));
        BookRecordManager.getInstance().saveRecentRead(book);
        if (!collected) {
            deleteCollBook(collBook);
        } else {
            pageLoader.saveReadingState();
        }
        if (returnToBookshelf) {
            //处理从书架直接进入阅读界面的情况，返回时记录从书架进入
            prefs.putInt("AppEnterType", 3);
        }
        Intent mIntent = new Intent();
        // Tells the caller whether the book ended up on the shelf.
        mIntent.putExtra("result_is_collected", collected);
        setResult(Activity.RESULT_OK, mIntent);
        super.onBackPressed();
    }

    /**
     * Paired with onStop, so the brightness observer is registered only while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 注册亮度监听监听
        registerBrightnessObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired only under the same setting that onPause checks before releasing.
        if (settings.isKeepScreenOn()) {
            // 如果要求屏幕常亮的话，在代码中设置
            wakeLock.acquire();
        }
        if (prefs.getBoolean("is_login", false)) {
            int id = prefs.getInt("ID", 0);
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date = formatter.format(currentTime);
            // A total kept for an earlier day is dropped before the date is overwritten. The date
            // and start second written here are what onStop reads back to add this session's
            // length to the daily total.
            if (!date.equals(prefs.getString(id + "_read_date"))) {
                prefs.remove(id + "end_read_time");
            }
            prefs.putString(id + "_read_date", date);
            prefs.putLong(id + "_start_read_time", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Runs on return from login, recharge or settings. After a successful login the saved chapter
     * is restored and the catalogue reloaded with code 101; after recharge prices are requested
     * again. The page style is re-read so a style chosen meanwhile takes effect.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hideStatusUi();
        if (needLoginReturn) {
            if (prefs.getBoolean("is_login", false)) {
                chapterIndex = pendingChapterIndex;
                ((ReaderContract.Presenter) presenter).onLoadResultWithCode(collBook.isUpdated(), bookId, 101);
            } else {
                ToastUtil.show("取消登录");
            }
            needLoginReturn = false;
        }
        if (needRechargeReturn) {
            ((ReaderContract.Presenter) presenter).loadBook(bookId, currentChapterId);
            needRechargeReturn = false;
        }
        pageLoader.setPageStyle(settings.getPageStyle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released under the same setting that onResume checks before acquiring.
        if (settings.isKeepScreenOn()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onStop() {
        // Stops brightness watching and, for a logged-in user, adds this session's seconds to
        // today's stored total.
        super.onStop();
        unregisterBrightnessObserver();
        //本地阅读时长统计
        if (prefs.getBoolean("is_login", false)) {
            int id = prefs.getInt("ID", 0);
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date = formatter.format(currentTime);
            if (!date.equals(prefs.getString(id + "_read_date"))) {
                prefs.remove(id + "end_read_time");
            }
            prefs.putString(id + "_read_date", date);
            long endTime = System.currentTimeMillis();
            long startTime = prefs.getLong(id + "_start_read_time", 0);
            // Session seconds are added to today's total; for example a start of 1000 s, an end of
            // 1600 s and a stored 300 give 900.
            long endReadTime = endTime / 1000 - startTime + prefs.getLong(id + "end_read_time", 0);
            prefs.putLong(id + "end_read_time", endReadTime);
        }

    }

    /**
     * Pairs with setupViews: the battery and time receiver is removed and the loader released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(batteryTimeReceiver);

        pageLoader.release();
    }

    /**
     * The book id is also used as a file path; a file found at that path is deleted, then the
     * book's shelf entry and its record are removed.
     */
    private void deleteCollBook(CollBookBean mCollBook) {
        File file = new File(mCollBook.getBookId());
        if (file.exists()) {
            file.delete();
        }
        BookRecordManager.getInstance().removeCollBook(mCollBook);
        BookRecordManager.getInstance().removeBookRecord(mCollBook.getBookId());
    }

    /**
     * Both volume keys are counted as analytics events. They turn pages only when the setting
     * allows and the chapter isn't locked; otherwise the key falls through to normal volume
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadSettings.getInstance().isVolumeKeyPageTurn();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", "点音量加次数");
                MobclickAgent.onEvent(getBaseContext(), "阅读器", map1);
                if (isVolumeTurnPage && pageTurnEnabled) {
                    return pageLoader.volumeUp();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "点音量减次数");
                MobclickAgent.onEvent(getBaseContext(), "阅读器", map2);
                if (isVolumeTurnPage && pageTurnEnabled) {
                    return pageLoader.volumeDown();
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * After a relaunched reader returns, the new full-screen setting is applied: the bottom margin
     * is recomputed if it changed, and the navigation bar is hidden or restored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemUiUtil.hideStatusBar(this);
        switch (requestCode) {
            case REQUEST_READ:
                boolean paramFullScreen = ReadSettings.getInstance().isFullScreen();
                // 如果有改变全屏设置
                if (fullScreen != paramFullScreen) {
                    fullScreen = paramFullScreen;
                    applyBottomMenuMargin();
                }
                // 判断是否全屏
                if (fullScreen) {
                    SystemUiUtil.hideNavigationBar(this);
                } else {
                    SystemUiUtil.restoreNavigationBar(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * collected is set before saveReadRecordAndExit runs, so the book is kept rather than deleted
     * and the result reports it as shelved.
     */
    final void addToShelfAndExit() {
        collected = true;
        collBook.setUpdated(false);
        collBook.setUpdateTime(DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        BookRecordManager.getInstance().saveCollBook(collBook);
        cacheManager.cacheNearbyChapters();
        saveReadRecordAndExit();
    }

    // =======================handler
    private class ReadActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((ReaderContract.Presenter) presenter).onLoadResultWithCode(collBook.isUpdated(), bookId, 101);
            }

            if (msg.what == 5) {
                // Local and shelved books leave at once; others ask first, with either answer
                // leading to an exit.
                if (collBook.isLocal() || collected) {
                    saveReadRecordAndExit();
                } else {
                    // 未加入书架时询问是否加入
                    addShelfDialog = new AlertDialog.Builder(ReadActivity.this).setTitle("加入书架").setMessage("喜欢本书就加入书架吧")
                            .setPositiveButton("确定", ReadActivityAddToShelfListener.create(ReadActivity.this))
                            .setNegativeButton("取消", ReadActivityExitListener.create(ReadActivity.this))
                            .create();
                    addShelfDialog.show();
                    // The buttons are coloured after show because an AlertDialog's buttons only
                    // exist once it is shown.
                    addShelfDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                    addShelfDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_common_main_text));
                }
            }
        }
    }
}
