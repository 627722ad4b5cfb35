/*
 * Screen where the user rates a book from one to five stars, writes a review and sends it through
 * a submit presenter. The book id comes from the launching Intent and survives recreation through
 * the saved-state Bundle. Star taps set the shared rating field, and the send button reads it: a
 * rating of 0 blocks sending with a prompt, otherwise the presenter gets the book id, rating and
 * text. The presenter's view callbacks report the outcome: showLoading shows a network failure
 * message, and hideLoading shows success and closes the screen.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.CommentSubmitPresenter;
import contract.CommentSubmitContract;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.ToastUtil;

public class WriteCommentActivity extends BaseMVPActivity<CommentSubmitContract.Presenter> implements View.OnClickListener,
        CommentSubmitContract.View {

    /**
     * The Intent extra and the saved-state entry both use this key, so either source yields the
     * book id.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";

    @BindView(R.id.write_comment_back)
    LinearLayout mBackBtn;
    @BindView(R.id.write_comment_send)
    TextView mSendBtn;

    @BindView(R.id.start_group_1)
    ImageView mStar1;
    @BindView(R.id.start_group_2)
    ImageView mStar2;
    @BindView(R.id.start_group_3)
    ImageView mStar3;
    @BindView(R.id.start_group_4)
    ImageView mStar4;
    @BindView(R.id.start_group_5)
    ImageView mStar5;

    @BindView(R.id.write_comment_content)
    EditText mContent;

    private String bookId;
    /**
     * 0 means no star has been chosen yet; star taps set 1 to 5.
     */
    private int rating = 0;

    public static void start(Context context,String bookid){
        Intent intent = new Intent(context,WriteCommentActivity.class);
        intent.putExtra(EXTRA_BOOK_ID,bookid);
        // Lets start work when context is not an Activity, such as an application context, where
        // Android otherwise rejects startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected CommentSubmitContract.Presenter createPresenter() {
        return newCommentPresenter();
    }

    /**
     * A subclass can override this to supply a different submit presenter.
     */
    protected CommentSubmitContract.Presenter newCommentPresenter(){
        return new CommentSubmitPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A restored Bundle takes precedence over the Intent, so the id saved in
        // onSaveInstanceState is used after recreation.
        if(savedInstanceState != null){
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        }
        else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores bookId under the same key that initData reads back.
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rating is checked; the text goes to the presenter as typed, even when
                // empty.
                if(rating == 0){
                    ToastUtil.show("请点击星星打个分");
                }
                else {
                    presenter.submit(bookId,rating,mContent.getText().toString());
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // Reports a failed post; the activity stays open with the rating and text still in place.
        ToastUtil.show("发表失败，请检查网络");
    }

    @Override
    public void hideLoading() {
        // Reports a successful post and closes the screen.
        ToastUtil.show("发表成功");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each star selects itself and every star before it and clears those after, so the row
        // shows exactly rating selected stars. For example, tapping start_group_3 selects stars 1
        // to 3, clears 4 and 5 and sets rating to 3. Any other id changes nothing.
        switch (v.getId()){
            case R.id.start_group_1:
                mStar1.setSelected(true);
                mStar2.setSelected(false);
                mStar3.setSelected(false);
                mStar4.setSelected(false);
                mStar5.setSelected(false);
                rating = 1;
                break;
            case R.id.start_group_2:
                mStar1.setSelected(true);
                mStar2.setSelected(true);
                mStar3.setSelected(false);
                mStar4.setSelected(false);
                mStar5.setSelected(false);
                rating = 2;
                break;
            case R.id.start_group_3:
                mStar1.setSelected(true);
                mStar2.setSelected(true);
                mStar3.setSelected(true);
                mStar4.setSelected(false);
                mStar5.setSelected(false);
                rating = 3;
                break;
            case R.id.start_group_4:
                mStar1.setSelected(true);
                mStar2.setSelected(true);
                mStar3.setSelected(true);
                mStar4.setSelected(true);
                mStar5.setSelected(false);
                rating = 4;
                break;
            case R.id.start_group_5:
                mStar1.setSelected(true);
                mStar2.setSelected(true);
                mStar3.setSelected(true);
                mStar4.setSelected(true);
                mStar5.setSelected(true);
                rating = 5;
                break;
        }
    }
}
