/*
 * Checks the recharge and feedback web screens against the test server. Each must load a URL under
 * the server's address, show loading text, show a failure with a retry button when the client
 * reports an error, and reload once when retry is pressed. A finished page must then be shown
 * without the state texts. Recharge must also keep its WebView through a stop and restart, and the
 * feedback URL must carry the night flag.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.FeedbackActivity;
import ym.xiaoshuo.kd.ui.activity.ReachergeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WebPagesTest extends AppTestCase {

    @Test
    public void rechargeLoadsTheServersPageReloadsAfterAnErrorAndKeepsItAfterAStop() throws Exception {
        ActivityController<ReachergeActivity> controller = Robolectric.buildActivity(ReachergeActivity.class).setup();
        checkPage(controller.get(), R.id.reacherge_web_view, "/cash/", "充值中心");
        // Back from a wallet app the page is still there.
        controller.pause().stop().restart().start().resume();
        assertFalse(Shadows.shadowOf((WebView) controller.get().findViewById(R.id.reacherge_web_view)).wasDestroyCalled());
    }

    @Test
    public void feedbackLoadsTheServersPageAndReloadsAfterAnError() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        checkPage(feedback, R.id.reedback_webview, "/feedback/", "意见反馈");
        // Under the test's settings the feedback URL must end with night=0.
        assertTrue(Shadows.shadowOf((WebView) feedback.findViewById(R.id.reedback_webview)).getLastLoadedUrl().endsWith("&night=0"));
    }

    /**
     * Moves one web screen through its states in order: URL check, page content, loading, failure,
     * retry, then finished. Each step relies on the state the previous one left.
     */
    private void checkPage(Activity screen, int webViewId, String path, String title) throws Exception {
        WebView web = screen.findViewById(webViewId);
        ShadowWebView shadow = Shadows.shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + path));
        // ShadowWebView renders nothing, so the page is fetched directly. The \A delimiter makes
        // Scanner return the whole body as one token.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(title));
        }
        View state = screen.findViewById(R.id.refresh_layout);
        assertTrue(texts(state).contains("加载中"));
        // WebResourceRequest is an interface, so a proxy builds a request whose boolean methods
        // all answer false and whose other methods answer null.
        WebResourceRequest failed = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // The client's callbacks are called by hand so the screen moves into its failure state.
        shadow.getWebViewClient().onReceivedError(web, failed, null);
        assertTrue(texts(state).contains("加载失败"));
        // findButton returns the first shown Button under the state view, which must be the retry.
        findButton(state).performClick();
        // Pressing retry must reload exactly once.
        assertEquals(1, shadow.getReloadInvocations());
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Both 加载中 and 加载失败 contain 加载, so this single check proves that neither state text
        // remains.
        assertTrue(!texts(state).contains("加载"));
    }

    /**
     * Searches depth first and returns the first Button that is shown. A hidden Button yields
     * null, so the search goes on with its siblings; with no match the result is null.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return view.isShown() ? (Button) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
