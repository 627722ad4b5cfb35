/*
 * Set the four TextViews before start, because start calls showTime at once with the full duration
 * and showTime writes to all four views. The CountDownTimer then calls back about once a second,
 * and onFinish writes zeros. bindViews is the same as setTimeViews.
 */
package ym.xiaoshuo.kd.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Limited-free countdown: shows the time left as day / hour / minute / second in four TextViews
 * and updates them every second until zero or cancel().
 */
public class CountDownHelper {

    private Context context;
    private long millis;
    private TextView dayTv;
    private TextView hourTv;
    private TextView minTv;
    private TextView secTv;
    private CountDownTimer timer;

    public CountDownHelper(Context context, long millis) {
        this.context = context;
        this.millis = millis;
    }

    public void setTimeViews(TextView day, TextView hour, TextView min, TextView sec) {
        this.dayTv = day;
        this.hourTv = hour;
        this.minTv = min;
        this.secTv = sec;
    }

    public void bindViews(TextView day, TextView hour, TextView min, TextView sec) {
        setTimeViews(day, hour, min, sec);
    }

    public void start() {
        showTime(millis);
        // Call cancel before starting again: each start creates a new timer and overwrites the
        // field, and only the newest timer can then be cancelled.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
            }
        }.start();
    }

    /** Stops the ticking that start began, e.g. when the page showing it goes away. */
    public void cancel() {
        // start must have run first, or timer is null.
        timer.cancel();
    }

    private void showTime(long ms) {
        // Integer division drops the milliseconds, so 1999 ms shows one second. For example,
        // 90061000 ms is 90061 s, shown as 01 days, 01 hours, 01 min, 01 s.
        long seconds = ms / 1000;
        // Days are not wrapped, so counts above 99 print with more than two digits.
        dayTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 86400));
        hourTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 3600 % 24));
        minTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 60 % 60));
        secTv.setText(String.format(Locale.getDefault(), "%02d", seconds % 60));
    }
}
