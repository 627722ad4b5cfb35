/*
 * Each request is built from a URL rewritten by toServerUrl and enqueued asynchronously on one
 * shared OkHttpClient, so all callers share its connection pool and dispatcher. cancel therefore
 * stops every pending request in the app, not only the caller's.
 */
package ym.xiaoshuo.kd.util;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.app.R;

/**
 * The app's one okhttp client. Every URL is sent to the server address setting: scheme, host and
 * port come from the preference server_url, or from R.string.server_url when that is empty; path
 * and query stay. Callbacks run on okhttp's threads.
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The same URL on the server of the setting, e.g. https://api.example/novel/a?b=1 becomes
     * http://127.0.0.1:8080/novel/a?b=1.
     */
    public static String toServerUrl(String url) {
        // The setting is read on every request, so a changed server address applies to the next
        // call without a restart.
        String server = PrefsHelper.getInstance().getString("server_url");
        if (server.isEmpty()) {
            server = AppApplication.getAppContext().getString(R.string.server_url);
        }
        // Both strings must be absolute http or https URLs, because HttpUrl.parse returns null
        // otherwise and the chained calls then throw NullPointerException.
        HttpUrl base = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
                .toString();
    }

    public void get(String url, Callback callback) {
        Request request = new Request.Builder().url(toServerUrl(url)).build();
        // enqueue returns at once, and the callback later gets exactly one of onFailure or
        // onResponse.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Posts the map as a form.
     */
    public void post(String url, Map<String, String> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Each entry becomes a form-urlencoded field, and a null key or value makes
            // FormBody.Builder.add throw.
            body.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(toServerUrl(url)).post(body.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same as post.
     */
    public void request(String url, Map<String, String> form, Callback callback) {
        post(url, form, callback);
    }

    /**
     * Cancels the calls in flight.
     */
    public void cancel() {
        // Cancels both queued and running calls of this client, and their callbacks receive
        // onFailure with an IOException.
        client.dispatcher().cancelAll();
    }

    /**
     * Same as cancel.
     */
    public void cancelAll() {
        cancel();
    }
}
