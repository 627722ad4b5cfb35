/*
 * Shows a list of books either as a three-column grid, when the launching extra says it was
 * entered from book detail, or as a vertical list. The books arrive through the static bookList
 * set by start, not through the intent. Tapping a book opens BookDetailActivity with that book's
 * id and closes this screen.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import adapter.BookGridAdapter;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;

public class MoreBookActivity extends BaseActivity {
    /**
     * Static and shared by every instance; start writes it, and setupViews of the next instance
     * reads it.
     */
    private static List<Book> bookList;
    private static final String EXTRA_IS_BOOKDETAIL_ENTER = "is_bookdetail_enter";

    @BindView(R.id.more_book_back)
    LinearLayout mBackBtn;
    @BindView(R.id.more_book_rv)
    RecyclerView mMoreBookRv;

    private BookListAdapter linearAdapter;
    private BookGridAdapter gridAdapter;
    private boolean isBookDetailEnter;

    public static void start(Context context, List<Book> list, boolean is_bookdetail_enter) {
        context.startActivity(new Intent(context, MoreBookActivity.class)
                .putExtra(EXTRA_IS_BOOKDETAIL_ENTER, is_bookdetail_enter));
        // startActivity only queues the launch, so this assignment is done before the new
        // activity's setupViews reads the list.
        bookList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_book;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra counts as false and gives the list layout.
        isBookDetailEnter = getIntent().getBooleanExtra(EXTRA_IS_BOOKDETAIL_ENTER, false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Grid and list each have their own adapter field, and only the one for the chosen mode is
        // created, so the other stays null.
        if (isBookDetailEnter) {
            gridAdapter = new BookGridAdapter();
            mMoreBookRv.setLayoutManager(new MyGridLayoutManager(this, 3));
            mMoreBookRv.setAdapter(gridAdapter);
            gridAdapter.setItems(bookList);
            gridAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Finishing after opening detail keeps these screens from piling up on the
                    // back stack.
                    BookDetailActivity.start(MoreBookActivity.this, gridAdapter.getItem(position).getId());
                    MoreBookActivity.this.finish();
                }
            });
        } else {
            linearAdapter = new BookListAdapter();
            mMoreBookRv.setLayoutManager(new MyLinearLayoutManager(this));
            mMoreBookRv.setAdapter(linearAdapter);
            linearAdapter.setItems(bookList);
            linearAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BookDetailActivity.start(MoreBookActivity.this, linearAdapter.getItem(position).getId());
                    MoreBookActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The back button only closes this screen.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.this.finish();
            }
        });
    }
}
