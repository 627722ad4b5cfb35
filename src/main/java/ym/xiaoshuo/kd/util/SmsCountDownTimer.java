/*
 * Counts down the wait before a new code can be asked for, writing the seconds left into the text
 * view on each tick and its label back at the end. Call bindButton before start: it disables the
 * button at once, and onFinish re-enables only a bound button.
 */
package ym.xiaoshuo.kd.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Countdown for the "get code" button: while counting, the bound button is disabled and the text
 * view shows the seconds left; at the end the button label and the button come back.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private TextView textView;
    private View button;

    public SmsCountDownTimer(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void bindButton(View button) {
        this.button = button;
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as 59.
        textView.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        if (button != null) {
            button.setEnabled(true);
        }
    }
}
