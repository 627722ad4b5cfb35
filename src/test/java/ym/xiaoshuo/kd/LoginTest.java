/*
 * Exercises phone login in three ways: the messages for bad input, a full SMS-code login against
 * the test server, and the SMS presenters' callbacks on a wrong code and on an unreachable server.
 * The first two tests click through LoginActivity and read its error text, toast and preferences.
 * The third drives SmsPresenter and PhoneBindPresenter directly, through a proxy view that records
 * the String first argument of every call. The test reads the code the server sent back with
 * server.smsCode, so it can enter both the right code and a sure wrong one.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import contract.PhoneBindContract;
import contract.LoginContract;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.SmsPresenter;
import ym.xiaoshuo.kd.presenter.PhoneBindPresenter;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    @Test
    public void wrongEntriesShowTheirMessages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_phone_number_et);
        EditText code = login.findViewById(R.id.login_msg_code_et);
        TextView error = login.findViewById(R.id.login_error_text);
        // Seven digits are too few, so asking for a code is refused with a toast, and confirming
        // shows the phone-number error.
        phone.setText("1380013");
        login.findViewById(R.id.login_get_code_rl).performClick();
        // Runs pending main-looper work so the toast has been shown before its text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号位数不对", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_confirm_btn).performClick();
        assertEquals("请输入正确的手机号码", error.getText().toString());
        // With a valid number but no code requested yet, the confirm check moves on to the
        // missing-code message.
        phone.setText("13800138000");
        login.findViewById(R.id.login_confirm_btn).performClick();
        assertEquals("请点击获取验证码", error.getText().toString());
    }

    @Test
    public void theSentCodeLogsInAndGoesBackToTheCaller() {
        String number = "13800138000";
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_number_et)).setText(number);
        login.findViewById(R.id.login_get_code_rl).performClick();
        TextView getCode = login.findViewById(R.id.login_get_code_tv);
        // Once the code is sent, the button text becomes a countdown and the button stays disabled
        // while it runs.
        waitUntil(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(login.findViewById(R.id.login_get_code_rl).isEnabled());

        EditText code = login.findViewById(R.id.login_msg_code_et);
        // Picks a code that surely differs from the one sent: if the server sent 000000 the test
        // enters 111111, and otherwise 000000.
        code.setText("000000".equals(server.smsCode(number)) ? "111111" : "000000");
        login.findViewById(R.id.login_confirm_btn).performClick();
        TextView error = login.findViewById(R.id.login_error_text);
        waitUntil(() -> error.isShown());
        assertEquals("用户名或密码错误", error.getText().toString());

        code.setText(server.smsCode(number));
        login.findViewById(R.id.login_confirm_btn).performClick();
        waitUntil(login::isFinishing);
        PrefsHelper prefs = PrefsHelper.getInstance();
        assertTrue(prefs.getBoolean("is_login", false));
        assertEquals(10001, prefs.getInt("ID", 0));
        // The expected nickname ends in 8000, the last four digits of the number used.
        assertEquals("书友8000", prefs.getString("NickName"));
        // null means the login screen finishes without starting another activity, so control
        // returns to its caller.
        assertNull(startNext(login));
    }

    @Test
    public void smsChecksKeepTheStoredUserOnAWrongCodeAndReportFailures() throws Exception {
        List<String> shown = new ArrayList<>();
        // One dynamic proxy implements both view contracts, so both presenters report into the
        // same list. Calls with no arguments or with a non-String first argument are ignored, and
        // every call returns null.
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LoginContract.View.class, PhoneBindContract.View.class},
                (proxy, method, args) -> {
                    if (args != null && args[0] instanceof String) {
                        shown.add((String) args[0]);
                    }
                    return null;
                });
        SmsPresenter sms = new SmsPresenter();
        sms.attachView((LoginContract.View) view);
        PhoneBindPresenter sms2 = new PhoneBindPresenter();
        sms2.attachView((PhoneBindContract.View) view);
        // Phone and code go to the presenters encrypted with CryptoUtil; the code 000000 is the
        // wrong one for 13800138009 here.
        Map<String, String> wrong = Map.of("pn", CryptoUtil.encrypt("13800138009"), "code", CryptoUtil.encrypt("000000"));
        // userid 7 is stored first so the test can check that the failed register leaves it in
        // place.
        PrefsHelper.getInstance().putInt("userid", 7);
        sms.register(wrong);
        sms2.updateAccount(wrong);
        sms2.logout(wrong);
        // Three calls must give three reported strings, one from each check.
        waitUntil(() -> shown.size() == 3);
        assertEquals(7, PrefsHelper.getInstance().getInt("userid", 0));

        // With the server out of reach each check and the binding say so.
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:1");
        // Nothing listens on port 1 of localhost, so every request fails to connect; the three new
        // messages must all begin with 678:.
        sms.register(wrong);
        sms2.updateAccount(wrong);
        sms2.logout(wrong);
        waitUntil(() -> shown.size() == 6);
        assertTrue(shown.subList(3, 6).stream().allMatch(text -> text.startsWith("678:")));
    }
}
