/*
 * Shows a feedback web page inside a WebView wrapped by a RefreshLayout. setupViews puts the
 * layout in its loading state, enables zoom, JavaScript and DOM storage, and loads one of two
 * server URLs chosen by the stored night-mode flag. The WebViewClient set in bindListeners moves
 * the layout to finished or error as the page loads. loadData wires the back button to close the
 * screen and the layout's reload action to reload the WebView.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_back)
    LinearLayout backBtn;
    @BindView(R.id.reedback_webview)
    WebView content;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The loading state stays until onPageFinished calls showFinish or onReceivedError calls
        // showError.
        mRefreshLayout.showLoading();

        content.getSettings().setSupportZoom(true);
        content.getSettings().setBuiltInZoomControls(true);

        //设置支持Javascript
        content.getSettings().setJavaScriptEnabled(true);
        //设置有DOM存储空间
        content.getSettings().setDomStorageEnabled(true);

        // Defaults to false when the preference was never written; the two URLs differ only in
        // night=1 versus night=0.
        boolean nightMode = PrefsHelper.getInstance().getBoolean("shared_night_mode", false);
        if (nightMode) {
            // night mode
            content.loadUrl(HttpClient.toServerUrl("http://feedback.example/feedback/index/?packagename=ym.xiaoshuo.kd&v=1.0.0&chnl=XiaoMiMarket&appname=快读夜猫子小说&tid=8&night=1"));
        } else {
            content.loadUrl(HttpClient.toServerUrl("http://feedback.example/feedback/index/?packagename=ym.xiaoshuo.kd&v=1.0.0&chnl=XiaoMiMarket&appname=快读夜猫子小说&tid=8&night=0"));


        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The binding's unbind sets mRefreshLayout to null, so a page that finishes after
                // that must not touch it.
                if (mRefreshLayout != null) {
                    mRefreshLayout.showFinish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app; returning true tells the WebView the navigation is handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Android calls this overload on API 23 and later, and also for failed
                // sub-resources, not only the main page.
                mRefreshLayout.showError();
            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Re-requests the current page, so the finish or error callbacks update the
                // refresh layout again.
                content.reload();
            }
        });


    }
}
