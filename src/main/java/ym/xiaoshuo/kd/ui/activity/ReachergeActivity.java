/*
 * Shows the recharge page in a WebView under a transparent status bar. setupViews builds the page
 * URL from an encrypted user id, timestamp, package name and fixed code, plus the night mode flag.
 * It loads the page while the refresh layout shows its loading state. The WebViewClient set in
 * bindListeners ends that state when a page finishes and shows the error state on failures. It
 * also intercepts every navigation: wallet-app schemes go to other apps, the payment page loads
 * once with a Referer header, and everything else loads in place. hasRedirected is shared between
 * that client and onRestart.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.DensityUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.SystemUiUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class ReachergeActivity extends BaseActivity {

    @BindView(R.id.reacherge_back)
    LinearLayout backBtn;

    @BindView(R.id.reacherge_web_view)
    WebView content;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.reacherge_system_bar)
    RelativeLayout mSystemStatus;

    private PrefsHelper prefs;
    /**
     * True once the payment page has been loaded, which blocks repeat loads until onRestart sets
     * it back to false.
     */
    private boolean hasRedirected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reacherge;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        SystemUiUtil.setTransparentStatusBar(this);
        // The spacer view gets the status bar's height so the content starts below the now
        // transparent bar.
        ViewGroup.LayoutParams param = mSystemStatus.getLayoutParams();
        param.height = DensityUtil.getStatusBarHeight();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the version check. It
        // draws dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The loading state ends in onPageFinished, or is replaced by the error state in
        // onReceivedError.
        mRefreshLayout.startLoading();
        prefs = PrefsHelper.getInstance();
        // Zoom, JavaScript and DOM storage are set before loadUrl, so the first page load already
        // uses them.
        content.getSettings().setSupportZoom(true);
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        // Unix time in seconds, which is encrypted and sent as the sign parameter.
        long timestamp = System.currentTimeMillis() / 1000;
        String userid = null;
        String nowTime = null;
        String packageid = null;
        String acid = null;
        try {
            // Concatenating with "" turns the int id, 0 when no account is stored, into its
            // decimal string before encryption.
            userid = CryptoUtil.encrypt("" + prefs.getInt("ID", 0));
            nowTime = CryptoUtil.encrypt("" + timestamp);
            packageid = CryptoUtil.encrypt("ym.xiaoshuo.kd");
            acid = CryptoUtil.encrypt("8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Night mode goes into the URL as 1 when shared_night_mode is true, and as 0 otherwise.
        int night = prefs.getBoolean("shared_night_mode", false) ? 1 : 0;
        content.loadUrl(HttpClient.toServerUrl("https://pay.example/cash/novelpay.html?" +
                "userid=" + userid + "&sign=" + nowTime + "&packageid=" + packageid + "&acid=" + acid
                + "&apptype=1&night=" + night + "&ver=1.3.2"));
    }

    @Override
    protected void loadData() {
        super.loadData();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // reload repeats the WebView's current page, which after navigation may differ from the
        // URL built in setupViews.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                content.reload();
            }
        });

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers a callback that arrives after the bound field has been
                // cleared.
                if (mRefreshLayout != null) mRefreshLayout.stopLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The pay scheme is opened with ACTION_VIEW. startActivity throws when no
                // installed app handles it, and that leads to the install prompt.
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Install opens the download page in a browser and leaves
                                        // this screen open, while Cancel finishes the recharge
                                        // screen.
                                        Uri uri = Uri.parse("https://weixin.qq.com/");
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(ReachergeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    }
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    // the payment page is loaded only once, with the Referer it expects
                    if (!hasRedirected) {
                        // The flag is reset when the user comes back from the wallet app, so a
                        // later payment loads its page again.
                        hasRedirected = true;
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://pay.example");
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    // Other URLs load explicitly in this WebView, because returning true below
                    // cancels the default navigation.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called only from API 23 on. It also fires for failed
                // subresources, not just the main page, and any such failure shows the error
                // state.
                super.onReceivedError(view, request, error);
                mRefreshLayout.showError();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen from the wallet app, or from any other activity, clears the
        // flag.
        hasRedirected = false;
    }

    @Override
    protected void onDestroy() {
        // before super.onDestroy, whose unbind clears the field
        content.removeAllViews();
        // removeAllViews detaches the child views before destroy releases the WebView's resources.
        content.destroy();
        super.onDestroy();
    }

}
