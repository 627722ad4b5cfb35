/*
 * Phone-number login screen driven by an MVP presenter. loadData wires three buttons: the code
 * button encrypts the phone number, the current time in seconds and the fixed type "4" and asks
 * the presenter for an SMS code; the login button sends the typed number and code to
 * presenter.login; the back button leaves. The presenter answers through showSmsCodeSent,
 * showLoginSuccess and showError. enterFrom, read from the launch intent, decides whether a
 * successful login posts a LoginEvent (value 1) and whether leaving opens MainActivity (value 0).
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.LoginEvent;
import ym.xiaoshuo.kd.presenter.LoginPresenter;
import contract.PhoneLoginContract;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.SmsCountDownTimer;
import ym.xiaoshuo.kd.util.ToastUtil;

public class LoginActivity extends BaseMVPActivity<PhoneLoginContract.Presenter> implements PhoneLoginContract.View {
    private final String TAG = "LoginActivity";
    /**
     * Key for the int that start stores and initData reads back.
     */
    public final static String EXTRA_ENTER_FROM_USER = "enter_from_user";
    @BindView(R.id.ll_login_error)
    LinearLayout errorLL;
    @BindView(R.id.login_error_text)
    TextView errorText;
    @BindView(R.id.login_phone_number_et)
    EditText mPhoneNumberEt;
    @BindView(R.id.login_msg_code_et)
    EditText mMsgCodeEt;
    @BindView(R.id.login_get_code_rl)
    RelativeLayout mGetCodeBtn;
    @BindView(R.id.login_get_code_tv)
    TextView mGetCodeTv;
    @BindView(R.id.login_confirm_btn)
    RelativeLayout mLoginBtn;
    @BindView(R.id.login_back_btn)
    TextView mBackBtn;

    private String phoneNumber;
    private String codeType;

    public static void start(Context context, int enterFrom) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra(EXTRA_ENTER_FROM_USER, enterFrom));
    }

    /**
     * 1 is the default both here and in initData when the extra is missing.
     */
    private int enterFrom = 1;

    @Override
    protected PhoneLoginContract.Presenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * PhoneLoginContract.Presenter.
     */
    protected PhoneLoginContract.Presenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        enterFrom = getIntent().getIntExtra(EXTRA_ENTER_FROM_USER, 1);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        focusInput(LoginActivity.this, mPhoneNumberEt); //设置ET为焦点
    }

    @Override
    protected void loadData() {
        super.loadData();
        mGetCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = mPhoneNumberEt.getText().toString();
                // Only the length is checked, so any 11-character input passes.
                if (phoneNumber.length() == 11) {
                    mGetCodeTv.setText("获取中…");
                    // Seconds, not milliseconds; time + "" turns the count into its decimal string
                    // before encryption.
                    long time = System.currentTimeMillis() / 1000;
                    String timeSign = null;
                    try {
                        phoneNumber = CryptoUtil.encrypt(phoneNumber);
                        timeSign = CryptoUtil.encrypt(time + "");
                        codeType = CryptoUtil.encrypt("4");//固定code type=4
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("pn", phoneNumber);
                    params.put("sign", timeSign);
                    params.put("type", codeType);
                    // After this the phoneNumber field holds the encrypted form, not the typed
                    // number.
                    presenter.requestSmsCode(params);//获取验证码

                } else {
                    ToastUtil.show("手机号位数不对");
                }
            }
        });
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields are filled, login goes ahead even if the number is not 11
                // characters long.
                if (!mPhoneNumberEt.getText().toString().equals("") && !mMsgCodeEt.getText().toString().equals("")) {
                    errorLL.setVisibility(View.GONE);
                    presenter.login(mPhoneNumberEt.getText().toString(), mMsgCodeEt.getText().toString());
                } else {
                    // The phone check runs second and so wins: an empty code with a 10-digit
                    // number shows the phone message, and an empty code with an 11-digit number
                    // shows the get-code prompt.
                    String message = "";
                    if (mMsgCodeEt.getText().toString().equals("")) {
                        message = "请点击获取验证码";
                    }

                    if (mPhoneNumberEt.getText().length() != 11) {
                        message = "请输入正确的手机号码";
                    }

                    errorText.setText(message);
                    errorLL.setVisibility(View.VISIBLE);
                }
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void showLoginSuccess() {
        // Only enterFrom 1 posts a LoginEvent of type 2 on RxBus.
        if (enterFrom == 1) {
            LoginEvent event = new LoginEvent();
            event.setType(2);
            RxBus.getInstance().post(event);
        }
        exitPage();
    }

    @Override
    public void showError(String content) {
        errorText.setText(content);
        errorLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmsCodeSent() {
        // Counts down 180000 ms (3 minutes) in 1000 ms ticks on mGetCodeTv, with mGetCodeBtn bound
        // to the timer; each successful send creates a new timer.
        SmsCountDownTimer mTimer = new SmsCountDownTimer(LoginActivity.this, mGetCodeTv, 180000, 1000);
        mTimer.bindButton(mGetCodeBtn);
        mTimer.start();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity, and exitPage may then also open MainActivity.
        super.onBackPressed();
        exitPage();
    }

    private void exitPage() {
        // Coming from 0, MainActivity opens before this screen closes.
        if (enterFrom == 0) {
            openActivity(MainActivity.class);
        }
        finish();
    }

    public static void focusInput(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        // Asks for the soft keyboard to be shown whenever this window gets focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
