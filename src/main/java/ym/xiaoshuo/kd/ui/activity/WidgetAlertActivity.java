/*
 * Shows a two-button alert built from one pipe-separated "AlertText" extra. onCreate splits the
 * text into message, cancel label, confirm label and an optional URL, and onStart attaches the
 * button actions. The part count picks the behaviour: with three parts, cancel bumps a "startTime"
 * counter and confirm opens the app's market page. With four parts, both buttons store the message
 * under "AlertText" in preferences and confirm opens the URL. Every handled click finishes the
 * activity, except a confirm that finds no market app.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class WidgetAlertActivity extends Activity {

    private TextView alertTv;
    private TextView cancelTv;
    private TextView confirmTv;
    private LinearLayout cancelLayout;
    private LinearLayout confirmLayout;
    /**
     * Filled in onCreate and read by the click listeners set in onStart, so onCreate must run
     * first.
     */
    private String[] alertParts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_ll);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_ll);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        // "message|cancel text|confirm text[|url]"
        String alertText = bundle.getString("AlertText");
        // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
        // "Hello|No|Yes" gives three parts, and at least three are required by the lines below.
        alertParts = alertText.split("\\|");
        alertTv = (TextView) findViewById(R.id.alert_tv);
        alertTv.setText(alertParts[0]);
        cancelTv.setText(alertParts[1]);
        confirmTv.setText(alertParts[2]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly three parts means no URL. Example: "Hello|No|Yes" stores startTime 0 ->
                // 1 on the first cancel. Any other count stores the message instead.
                if (alertParts.length == 3) {
                    int clickTimes = PrefsHelper.getInstance().getInt("startTime", 0);
                    clickTimes++;
                    PrefsHelper.getInstance().putInt("startTime", clickTimes);
                    WidgetAlertActivity.this.finish();
                } else {
                    PrefsHelper.getInstance().putString("AlertText", alertParts[0]);
                    WidgetAlertActivity.this.finish();
                }
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fourth part supplies a URL. Any other count falls through to the market
                // page.
                if (alertParts.length == 4) {
                    PrefsHelper.getInstance().putString("AlertText", alertParts[0]);
                    Intent i = new Intent();
                    i.setData(Uri.parse(alertParts[3]));
                    i.setAction("android.intent.action.VIEW");
                    startActivity(i);
                    WidgetAlertActivity.this.finish();
                } else {
                    try {
                        // The market scheme needs an installed store app to handle it, otherwise
                        // startActivity throws and the catch below runs.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent it = new Intent("android.intent.action.VIEW", uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        WidgetAlertActivity.this.finish();
                    } catch (Exception e) {
                        Toast.makeText(WidgetAlertActivity.this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
