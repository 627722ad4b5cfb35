/*
 * Lists recently read books and opens the reader for a tapped entry. setupViews creates the
 * adapter and attaches it to the list, and loadData then attaches the back and item click
 * handlers. Each onResume refills the adapter from BookRecordManager's recent reads, so the list
 * is reloaded every time the screen returns to the front.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import adapter.RecentReadAdapter;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;

public class RecentReadActivity extends BaseActivity {

    @BindView(R.id.recent_reading_back)
    LinearLayout mBackBtn;
    @BindView(R.id.recent_reading_rv)
    RecyclerView mRecentReadRv;

    // 适配器.
    private RecentReadAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_reading;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mAdapter = new RecentReadAdapter();
        mRecentReadRv.setLayoutManager(new MyLinearLayoutManager(this));
        mRecentReadRv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // mAdapter is created in setupViews, so this call would hit a null adapter if loadData ran
        // first.
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                RecentReadBean bean = mAdapter.getItem(pos);
                // The third ReadActivity argument is true only when BookRecordManager finds a
                // record for this book's id; a null lookup means no record exists.
                boolean hasReadRecord = BookRecordManager.getInstance().findBookRecord(bean.getId()) != null;
                ReadActivity.start(RecentReadActivity.this, bean.getCollBook(), hasReadRecord, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.setItems(BookRecordManager.getInstance().getRecentReads());
    }

}
