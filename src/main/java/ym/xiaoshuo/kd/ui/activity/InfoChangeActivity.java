/*
 * Edits one profile item chosen by the enter_type extra: 1 for nickname, 2 for gender, 3 for
 * birthday. initData sets the title and shows only the matching input area. The save button
 * dispatches on the same value: a nickname goes to the presenter, while gender and birthday are
 * written to preferences directly and the screen closes. The presenter reports back through the
 * View callbacks: showLoading shows a failure toast, hideLoading shows success and closes, and
 * showResult shows the given message.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.NicknamePresenter;
import contract.NicknameContract;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class InfoChangeActivity extends BaseMVPActivity<NicknameContract.Presenter> implements NicknameContract.View {

    @BindView(R.id.info_back)
    LinearLayout mBackBtn;
    @BindView(R.id.info_title)
    TextView mInfoTitle;


    // 用户资料修改相关
    private static final String EXTRA_ENTER_TYPE = "enter_type";
    @BindView(R.id.info_save_btn)
    LinearLayout mSaveBtn;
    @BindView(R.id.info_change_nickname_area)
    LinearLayout mNicknameArea;
    @BindView(R.id.info_new_nickname_et)
    EditText mNicknameEt;

    @BindView(R.id.infor_change_sex_area)
    LinearLayout mChangeSexArea;
    @BindView(R.id.guide_sex_male)
    RelativeLayout mMaleBtn;
    @BindView(R.id.guide_sex_male_text)
    TextView mMaleBtnTv;
    @BindView(R.id.guide_sex_female)
    RelativeLayout mFemaleBtn;
    @BindView(R.id.guide_sex_female_text)
    TextView mFemaleBtnTv;

    @BindView(R.id.info_change_date_area)
    LinearLayout mChangeDateArea;
    @BindView(R.id.info_date_picker)
    DatePicker mDateDp;


    /**
     * Defaults to 1, the nickname editor, when the extra is absent.
     */
    private int enterType = 1;
    /**
     * Saved as-is if gender is edited and neither button is tapped.
     */
    private int gender = 1;
    private PrefsHelper prefs;
    /**
     * Prefix of the birthday preference key, so each stored id keeps its own birthday.
     */
    private int userId = 0;
    private String birthday = null;

    @Override
    protected NicknameContract.Presenter createPresenter() {
        // Built through createNicknamePresenter, which a subclass can override.
        return createNicknamePresenter();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InfoChangeActivity.class)
                .putExtra(EXTRA_ENTER_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_change;
    }

    /**
     * Factory used by createPresenter; a subclass can return a different presenter here.
     */
    protected NicknameContract.Presenter createNicknamePresenter() {
        return new NicknamePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        prefs = PrefsHelper.getInstance();
        // Defaults to 0 when no id is stored, giving the key "0_birthday".
        userId = prefs.getInt("ID", 0);

        enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, 1);
        // Any other value leaves the title and areas as the layout defines them, and save then
        // does nothing.
        switch (enterType) {
            case 1:
                mInfoTitle.setText("更改名字");
                mNicknameArea.setVisibility(View.VISIBLE);
                mChangeSexArea.setVisibility(View.GONE);
                mChangeDateArea.setVisibility(View.GONE);
                break;
            case 2:
                mInfoTitle.setText("更改性别");
                mNicknameArea.setVisibility(View.GONE);
                mChangeSexArea.setVisibility(View.VISIBLE);
                mChangeDateArea.setVisibility(View.GONE);
                break;
            case 3:
                mInfoTitle.setText("更改生日");
                mNicknameArea.setVisibility(View.GONE);
                mChangeSexArea.setVisibility(View.GONE);
                mChangeDateArea.setVisibility(View.VISIBLE);
                break;

        }
    }


    @Override
    protected void setupViews() {
        super.setupViews();

    }

    @Override
    protected void loadData() {
        super.loadData();

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (enterType) {
                    case 1:
                        // The text is passed as typed, empty included; the screen stays open until
                        // the presenter calls hideLoading.
                        presenter.changeNickname(mNicknameEt.getText().toString());
                        break;

                    case 2:
                        // Uses the same "UserSex" key and numbering that GuidePageActivity writes.
                        prefs.putInt("UserSex", gender);
                        ToastUtil.show("更改成功");
                        finish();
                        break;
                    case 3:
                        // birthday is still null if the picker was never changed, because the
                        // listener only runs on changes; the date it shows is saved then.
                        if (birthday == null) {
                            // getMonth is zero-based, so month index 0 and day 5 format as
                            // "...-01-05".
                            birthday = String.format("%d-%02d-%02d", mDateDp.getYear(), mDateDp.getMonth() + 1, mDateDp.getDayOfMonth());
                        }
                        // For userId 42 the key is "42_birthday".
                        prefs.putString(userId + "_birthday", birthday);
                        ToastUtil.show("更改成功");
                        finish();
                        break;

                }
            }
        });


        mMaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_true);
                mMaleBtnTv.setTextColor(Color.parseColor("#DCDCDC"));
                mFemaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_false);
                mFemaleBtnTv.setTextColor(Color.parseColor("#4A90E2"));

                // The button bound as mMaleBtn stores 2 and the other stores 1.
                gender = 2;
            }
        });
        mFemaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_false);
                mMaleBtnTv.setTextColor(Color.parseColor("#4A90E2"));
                mFemaleBtn.setBackgroundResource(R.drawable.shape_guide_sex_choose_true);
                mFemaleBtnTv.setTextColor(Color.parseColor("#DCDCDC"));

                gender = 1;
            }
        });

        // The month argument is zero-based, so 07, an octal literal equal to 7, opens the picker
        // on the eighth month.
        mDateDp.init(2018, 07, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.set also takes a zero-based month, so the formatted text matches the
                // fallback format used at save.
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                birthday = simpleDateFormat.format(calendar.getTime());
            }
        });
    }

    @Override
    public void showLoading() {
        // The presenter uses this callback to signal a failed change, so it shows an error toast,
        // not a spinner.
        ToastUtil.show("更改失败，请检查网络或稍后再试");

    }


    @Override
    public void hideLoading() {
        // The presenter signals success here, so the screen closes after the toast.
        ToastUtil.show("更改成功");
        finish();
    }

    @Override
    public void showResult(String msg) {
        // Shows whatever message text the presenter sends.
        ToastUtil.show(msg);
    }


}
