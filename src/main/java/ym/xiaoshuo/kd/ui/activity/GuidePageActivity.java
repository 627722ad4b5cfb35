/*
 * Runs the first-launch guide, where the user picks a gender and then chooses recommended
 * categories. The first gender tap slides the gender area up and posts a delayed message; the
 * handler then asks the presenter for the matching recommendations and reveals the recommendation
 * area. Later taps request the new list at once. The presenter answers through showRecommend,
 * which fills a three-column grid. The start-read button writes the chosen category ids and gender
 * as a JSON report to preferences, clears the first-launch flag, opens login when not logged in,
 * and closes the guide.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.presenter.GuideCategoryPresenter;
import contract.RecommendContract;
import adapter.RecomAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.DensityUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;

public class GuidePageActivity extends BaseMVPActivity<RecommendContract.Presenter> implements RecommendContract.View {


    /**
     * Intent extra key for the entry source; initData reads it into enterFrom, defaulting to 1.
     */
    public static final String EXTRA_ENTER_FROM_USER = "enter_from_user";


    @BindView(R.id.guide_choose_sex_area)
    LinearLayout mSexArea;

    @BindView(R.id.guide_sex_male)
    RelativeLayout mMaleBtn;
    @BindView(R.id.guide_sex_male_text)
    TextView mMaleBtnTv;
    @BindView(R.id.guide_sex_female)
    RelativeLayout mFemaleBtn;
    @BindView(R.id.guide_sex_female_text)
    TextView mFemaleBtnTv;

    @BindView(R.id.guide_recom_area)
    LinearLayout mRecomArea;
    @BindView(R.id.guide_recom_rv)
    RecyclerView mRecomRv;
    @BindView(R.id.guide_start_read_btn)
    RelativeLayout mStartReadBtn;


    private RecomAdapter recomAdapter;
    private PrefsHelper prefs;
    /**
     * Holds id-only copies of the checked categories; rebuilt on every start-read tap.
     */
    private List<CategoryBean> selectedCategories = new ArrayList<>();

    /**
     * Set after the first gender tap, so the slide animation and the delayed message happen once
     * only.
     */
    private boolean sexAnimated = false;
    private int enterFrom = 1;
    /**
     * Stays 1 when start-read is pressed without any gender tap, and that value then goes into the
     * report.
     */
    private int gender = 1;


    public static void start(Context context, int enterFrom) {
        Intent intent = new Intent(context, GuidePageActivity.class)
                .putExtra(EXTRA_ENTER_FROM_USER, enterFrom);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected RecommendContract.Presenter createPresenter() {
        return new GuideCategoryPresenter();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Hides the status bar for the guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PrefsHelper.getInstance();

        enterFrom = getIntent().getIntExtra(EXTRA_ENTER_FROM_USER, 1);


    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The first request uses 0, before a gender is picked; its result reaches the grid through
        // showRecommend.
        presenter.loadRecommend(0);
        recomAdapter = new RecomAdapter();
        // Three categories per row.
        mRecomRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mRecomRv.setAdapter(recomAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_true);
                mMaleBtnTv.setTextColor(Color.parseColor("#DCDCDC"));
                mFemaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_false);
                mFemaleBtnTv.setTextColor(Color.parseColor("#4A90E2"));
                // First tap: slide up 230 dp over 1500 ms and post message 1 after 1200 ms, so the
                // list loads and appears shortly before the slide ends.
                if (!sexAnimated) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSexArea, "translationY", 0, DensityUtil.dpToPx(-230));
                    animator.setDuration(1500);
                    animator.start();
                    sexAnimated = true;
                    handler.sendEmptyMessageDelayed(1,1200);
                }
                else {
                    // Later taps reload the list right away; the area is already visible.
                    presenter.loadRecommend(2);
                }
                gender = 2;
                // Saved at once under "UserSex", before the guide is finished.
                prefs.putInt("UserSex", gender);

            }
        });
        mFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_false);
                mMaleBtnTv.setTextColor(Color.parseColor("#4A90E2"));
                mFemaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_true);
                mFemaleBtnTv.setTextColor(Color.parseColor("#DCDCDC"));
                if (!sexAnimated) {
                    // The other button slides 210 dp and posts message 2, which loads list 1.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSexArea, "translationY", 0, DensityUtil.dpToPx(-210));
                    animator.setDuration(1500);
                    animator.start();
                    sexAnimated = true;
                    handler.sendEmptyMessageDelayed(2,1200);
                }
                else {
                    presenter.loadRecommend(1);
                }

                gender = 1;
                prefs.putInt("UserSex", gender);
            }
        });

        mStartReadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so repeated taps do not add the same ids twice.
                selectedCategories.clear();
                for (CategoryBean bean : recomAdapter.getItems()) {
                    if (bean.isSelected()) {
                        // Only the id is copied into the new bean.
                        CategoryBean categoryBean = new CategoryBean();
                        categoryBean.setId(bean.getId());
                        selectedCategories.add(categoryBean);
                    }
                }
                // With nothing checked, only isRecommend is reset; any earlier guide_recom_report
                // is left in place.
                if (selectedCategories.size() == 0) {
                    prefs.putBoolean("isRecommend", false);
                } else {
                    // Builds the JSON array by hand: ids 3 and 7 give "[3,7]" and the report
                    // {"gender":2,"cate":[3,7],"bookcount":6}.
                    String cateArray = "[";
                    for (int i = 0; i < selectedCategories.size(); i++) {
                        cateArray += selectedCategories.get(i).getId();
                        if (i != selectedCategories.size() - 1)
                            cateArray += ",";
                    }
                    cateArray += "]";
                    String rcmReport = "{\"gender\":" + gender + ",\"cate\":" + cateArray + ",\"bookcount\":6}";
                    prefs.putString("guide_recom_report", rcmReport);
                    prefs.putBoolean("isRecommend", true);
                }

                // Cleared on every start-read tap, whatever was selected.
                prefs.putBoolean("isLaunchFrist", false);
                // Login opens only when is_login is false; the guide finishes in either case.
                if (!prefs.getBoolean("is_login", false)) {

                    LoginActivity.start(GuidePageActivity.this, 0);
                }

                finish();
            }
        });
    }

    /**
     * The guide shows no loading indicator, so both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }


    @Override
    public void hideLoading() {
    }

    @Override
    public void showRecommend(List<CategoryBean> books) {
        // Each loadRecommend result replaces the grid's items through the adapter.
        recomAdapter.refreshItems(books);
    }

    /**
     * The no-argument Handler runs on the looper of the thread that creates the activity, which is
     * the UI thread, so it can change views. Messages 1 and 2 come from the two gender buttons;
     * other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                presenter.loadRecommend(2);
                mRecomArea.setVisibility(View.VISIBLE);
            }
            if (msg.what == 2) {
                presenter.loadRecommend(1);
                mRecomArea.setVisibility(View.VISIBLE);
            }

        }
    };


}
