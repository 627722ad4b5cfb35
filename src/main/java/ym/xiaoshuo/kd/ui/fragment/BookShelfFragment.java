/*
 * Shows the user's books in a grid or a list, with two adapters over one shared bean list, and
 * reacts to ShelfContract presenter callbacks. A local read ends in showBooks. A sync ends in
 * showEmpty or hideLoading2, and both stop the spinner. A delete ends in hideLoading or
 * showLoading. Every click path checks the single editing flag, which turns item taps into check
 * toggles. RxBus toolbar and login events reach the fragment on the main thread and can end edit
 * mode or start a sync.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import adapter.BookshelfAdapter;
import adapter.ItemEvents;
import contract.ShelfContract;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.LoginEvent;
import ym.xiaoshuo.kd.model.bean.ToolbarStateEvent;
import ym.xiaoshuo.kd.model.bean.ToolbarVisibilityEvent;
import ym.xiaoshuo.kd.presenter.BookShelfPresenter;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.ui.activity.SignInActivity;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.ui.dialog.RecomBookDialog;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.MyNestedScrollView;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;

/**
 * Shelf tab. The local shelf shows on every resume (selectAll), the server sync (exitEditMode)
 * runs on first show, on pull and after a login. The presenter's names are scrambled: see
 * ShelfContract. Edit mode shows the check boxes and the delete bar and hides the bottom bar.
 */
public class BookShelfFragment extends MvpFragment<ShelfContract.Presenter> implements ShelfContract.View {
    @BindView(R.id.bookshelf_system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.bookshelf_nested_sv)
    MyNestedScrollView mNestedSv;
    @BindView(R.id.bookshelf_title_rl)
    LinearLayout mHeaderContent;
    @BindView(R.id.bookshelf_info_area)
    RelativeLayout mTopContent;
    @BindView(R.id.bookshelf_top_mask)
    RelativeLayout mTopMask;
    @BindView(R.id.bookshelf_edit_bottom_height)
    LinearLayout mEditBottomSpace;
    @BindView(R.id.bookshelf_check_all)
    TextView checkAllBtn;
    @BindView(R.id.ll_bookshelf_setting)
    LinearLayout bookShelfSetBtn;
    @BindView(R.id.iv_bookshelf_setting)
    ImageView bookShelfSetImg;
    @BindView(R.id.bookshelf_finish_edit)
    LinearLayout finishEditBtn;
    @BindView(R.id.book_read_record)
    ImageView mRecordCover;
    @BindView(R.id.bookshelf_last_read)
    RelativeLayout mLastRead;
    @BindView(R.id.bookshelf_reload_btn)
    RelativeLayout mReloadBtn;
    @BindView(R.id.bookshelf_limit_text)
    TextView mLimitText;
    @BindView(R.id.bookshelf_sign_btn)
    ImageView mSignBtn;
    @BindView(R.id.limit_book_cover)
    ImageView mLimitBookCover;
    @BindView(R.id.bookshelf_ad_img)
    ImageView mAdImg;
    @BindView(R.id.bookshelf_del_book)
    RelativeLayout delBook;
    @BindView(R.id.bookshelf_del_text)
    TextView delText;
    @BindView(R.id.bookstaore_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.bookshelf_content)
    RecyclerView mRvContent;

    /**
     * Holds the bookshelf_list_mode, is_login, isRecommend and guide_recom_report values used
     * below.
     */
    private PrefsHelper prefs;
    /**
     * Two adapters are kept so that switching mode swaps adapters instead of rebuilding one.
     * showBooks gives both of them the same list.
     */
    private BookshelfAdapter gridAdapter;
    private BookshelfAdapter listAdapter;
    /**
     * The shelf, newest saved first; both adapters show the same beans, so a check mark set here
     * shows in either mode.
     */
    private List<CollBookBean> books = new ArrayList<>();
    /**
     * true shows a linear list and false a three-column grid. The value is stored under
     * bookshelf_list_mode.
     */
    private boolean listMode;
    /**
     * While true, item taps toggle checks, onResume and showEmpty skip the local reload, and
     * pull-to-refresh is disabled.
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected ShelfContract.Presenter createPresenter() {
        return new BookShelfPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = PrefsHelper.getInstance();
        gridAdapter = new BookshelfAdapter(true);
        listAdapter = new BookshelfAdapter(false);
        // Grid by default; the last chosen mode is kept.
        listMode = prefs.getBoolean("bookshelf_list_mode", false);
        // showMode needs both adapters, so it must run after they are built.
        showMode();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The local shelf is read in onResume, which always follows; the sync runs once here.
        mRefreshLayout.setRefreshing(true);
        presenter.exitEditMode();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        bookShelfSetBtn.setOnClickListener(BookShelfSettingClickListener.create(this));
        finishEditBtn.setOnClickListener(BookShelfFinishEditClickListener.create(this));
        checkAllBtn.setOnClickListener(BookShelfCheckAllClickListener.create(this));
        delBook.setOnClickListener(BookShelfDeleteClickListener.create(this));
        mLastRead.setOnClickListener(BookShelfLastReadClickListener.create(this));
        mSignBtn.setOnClickListener(BookShelfSignClickListener.create(this));
        // Both adapters get their listeners now, so a later mode switch needs no rebinding.
        gridAdapter.setItemClickListener(BookShelfGridItemClickListener.create(this));
        listAdapter.setItemClickListener(BookShelfListItemClickListener.create(this));
        // A long press enters edit mode with the pressed book checked.
        ItemEvents.OnItemLongClickListener longClick = (view, pos) -> {
            if (!editing) {
                setEditMode(true);
                onBookClick(currentAdapter().getItem(pos));
            }
            return true;
        };
        gridAdapter.setItemLongClickListener(longClick);
        listAdapter.setItemLongClickListener(longClick);
        // This listener cannot fire in edit mode because setEditMode disables the refresh layout,
        // so it needs no editing check of its own.
        mRefreshLayout.setOnRefreshListener(() -> presenter.exitEditMode());

        // Both event streams move to the main thread before their consumers touch any views.
        addDisposable(RxBus.getInstance().toObservable(ToolbarStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfToolbarStateConsumer.create(this)));
        addDisposable(RxBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookShelfLoginConsumer.create(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Books added from the detail page or the reader show when the tab comes back.
        if (!editing) {
            presenter.selectAll();
        }
        // Only a tab that is on screen asks for recommendations on resume. setUserVisibleHint
        // covers a tab that becomes visible while already resumed.
        if (getUserVisibleHint()) {
            askRecommend();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed stops a request before onResume has run, since onResume then asks on its own.
        if (isVisibleToUser && isResumed()) {
            askRecommend();
        }
    }

    /**
     * After the guide saved its choices (isRecommend), the recommended books are asked for once,
     * when the shelf is on screen.
     */
    private void askRecommend() {
        if (prefs.getBoolean("isRecommend", false) && !TextUtils.isEmpty(prefs.getString("guide_recom_report"))) {
            // The flag is cleared before the request, so a failed request is not retried on the
            // next resume.
            prefs.putBoolean("isRecommend", false);
            presenter.editMode();
        }
    }

    private BookshelfAdapter currentAdapter() {
        return listMode ? listAdapter : gridAdapter;
    }

    private void showMode() {
        // A new layout manager is created on every call.
        mRvContent.setLayoutManager(listMode ? new MyLinearLayoutManager(getContext())
                : new MyGridLayoutManager(getContext(), 3));
        // Swapping adapters keeps the same books and check marks, because both adapters hold the
        // same list.
        mRvContent.setAdapter(currentAdapter());
    }

    private void setEditMode(boolean on) {
        editing = on;
        // Leaving edit mode clears every check, so the next edit starts with nothing selected.
        if (!on) {
            for (CollBookBean book : books) {
                book.setChecked(false);
            }
        }
        int shown = on ? View.VISIBLE : View.GONE;
        checkAllBtn.setVisibility(shown);
        finishEditBtn.setVisibility(shown);
        mTopMask.setVisibility(shown);
        mEditBottomSpace.setVisibility(shown);
        delBook.setVisibility(shown);
        mSignBtn.setVisibility(on ? View.GONE : View.VISIBLE);
        bookShelfSetBtn.setVisibility(on ? View.GONE : View.VISIBLE);
        mRefreshLayout.setEnabled(!on);
        // BaseRecyclerAdapter hides the check boxes when editMode is 0; any other value
        // shows them.
        gridAdapter.setEditMode(on ? 1 : 0);
        listAdapter.setEditMode(on ? 1 : 0);
        // Posted on every call, even when edit mode was already in the requested state.
        RxBus.getInstance().post(new ToolbarVisibilityEvent(on));
        // Redraws the check boxes for the new mode and resets the delete count and the select-all
        // text.
        refreshSelection();
    }

    private List<String> selectedIds() {
        // Walks the whole shelf on every call, so the count always comes from the beans and is
        // never cached.
        List<String> ids = new ArrayList<>();
        for (CollBookBean book : books) {
            if (book.isSelect()) {
                ids.add(book.getId());
            }
        }
        return ids;
    }

    private void refreshSelection() {
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        int count = selectedIds().size();
        // With 5 books and 2 checked, the bar reads 删除(2). With none checked it reads plain 删除.
        delText.setText(count == 0 ? "删除" : "删除(" + count + ")");
        // count > 0 keeps an empty shelf from showing 取消全选. With all 5 of 5 checked the button
        // offers to clear the selection.
        checkAllBtn.setText(count > 0 && count == books.size() ? "取消全选" : "全选");
    }

    private void onBookClick(CollBookBean book) {
        if (editing) {
            book.setChecked(!book.isSelect());
            refreshSelection();
        } else {
            ReadActivity.start(getActivity(), book, true, true);
        }
    }

    /**
     * 网格/列表切换
     */
    void onSettingClick(View view) {
        listMode = !listMode;
        prefs.putBoolean("bookshelf_list_mode", listMode);
        // Edit state and checks survive the switch, because both adapters share the beans and the
        // edit flag.
        showMode();
    }

    void onFinishEditClick(View view) {
        setEditMode(false);
    }

    void onCheckAllClick(View view) {
        // all is also true on an empty shelf, where 0 equals 0, and the loop then does nothing.
        // With 4 books and 3 checked, all is false and all four become checked. A second press
        // clears them.
        boolean all = selectedIds().size() == books.size();
        for (CollBookBean book : books) {
            book.setChecked(!all);
        }
        refreshSelection();
    }

    void onDeleteClick(View view) {
        List<String> ids = selectedIds();
        // The presenter is only ever called with a non-empty id list.
        if (ids.isEmpty()) {
            ToastUtil.show("请选择要删除的书籍");
        } else {
            // The outcome comes back through hideLoading on success or showLoading on failure.
            presenter.deleteBooks(ids);
        }
    }

    /**
     * 继续阅读: the shelf's first book, the one saved last; the reader saves a book again on
     * every open.
     */
    void onLastReadClick(View view) {
        // On an empty shelf the card does nothing, and showBooks hides it in that case.
        if (!books.isEmpty()) {
            ReadActivity.start(getActivity(), books.get(0), true, true);
        }
    }

    void onSignClick(View view) {
        // Without the is_login flag the user is sent to log in instead of to the sign-in page.
        if (prefs.getBoolean("is_login", false)) {
            startActivity(new Intent(getActivity(), SignInActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    void onGridItemClick(View view, int position) {
        // Both adapters index the same beans as books, so either click path reaches the same
        // object.
        onBookClick(gridAdapter.getItem(position));
    }

    void onListItemClick(View view, int position) {
        onBookClick(listAdapter.getItem(position));
    }

    /**
     * The user changed tabs while the bottom bar was hidden: edit mode ends and the bar returns.
     */
    void onToolbarState(ToolbarStateEvent event) {
        if (editing) {
            setEditMode(false);
        }
    }

    void onLogin(LoginEvent event) {
        // Only type 2 starts a sync. Other login event types are ignored here.
        if (event.getType() == 2) {
            mRefreshLayout.setRefreshing(true);
            presenter.exitEditMode();
        }
    }

    @Override
    public void showBooks(List<CollBookBean> list) {
        // The presenter's list becomes the shared one, so later check toggles change its beans
        // directly.
        books = list;
        gridAdapter.setItems(books);
        listAdapter.setItems(books);
        // An empty shelf shows an empty list and no last-read card.
        if (books.isEmpty()) {
            mLastRead.setVisibility(View.GONE);
        } else {
            mLastRead.setVisibility(View.VISIBLE);
            // The first book feeds the last-read card, the same book onLastReadClick opens.
            Glide.with(this).load(books.get(0).getCover()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_book_bg)).into(mRecordCover);
        }
        // Runs after setItems, so the delete count and select-all text reflect the new list,
        // including any checks the new beans already carry.
        refreshSelection();
    }

    /**
     * Sync done (or the recommendations failed): the spinner stops and the shelf is read again.
     */
    @Override
    public void showEmpty() {
        mRefreshLayout.setRefreshing(false);
        // In edit mode the reload is skipped, so the checked beans are not replaced under the
        // user.
        if (!editing) {
            presenter.selectAll();
        }
    }

    /**
     * signInStatus 1 means signed today: the sign button is dimmed but still opens the sign page.
     * A null book (no limit-free book) leaves the limit-free card as it is.
     */
    @Override
    public void updateItem(int signInStatus, BookInfoBean book) {
        mSignBtn.setAlpha(signInStatus == 1 ? 0.4f : 1f);
        if (book != null) {
            mLimitText.setText("限时免费：" + book.getTitle());
            Glide.with(this).load(book.getCover()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_book_bg)).into(mLimitBookCover);
        }
    }

    /**
     * The sync failed on the network.
     */
    @Override
    public void hideLoading2() {
        mRefreshLayout.setRefreshing(false);
        ToastUtil.show("同步书架失败，请检查网络");
    }

    @Override
    public void showCategories(List<BookInfoBean> beans) {
        if (!beans.isEmpty()) {
            // An empty recommendation list shows nothing. The dialog receives its own copy of the
            // list.
            new RecomBookDialog(getActivity(), new ArrayList<>(beans)).show();
        }
    }

    /**
     * Deleting failed.
     */
    @Override
    public void showLoading() {
        ToastUtil.show("删除失败，请稍后再试");
    }

    /**
     * The selected books are deleted.
     */
    @Override
    public void hideLoading() {
        // Edit mode ends first and clears checks on the old beans. selectAll then loads the shelf
        // without the deleted books.
        setEditMode(false);
        presenter.selectAll();
    }
}
