/*
 * Loads a Properties file from a raw resource once, on the first getInstance, and answers every
 * later lookup from that copy in memory. Flags and texts go through two helpers that supply
 * defaults and trim whitespace.
 */
package ym.xiaoshuo.kd.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.app.R;

/**
 * Ad and alert settings, read from the settings file that ships with the app (res/raw/ad_config).
 * The alert text has the form "message|cancel|confirm[|url]"; its message part is what
 * WidgetAlertActivity stores under "AlertText".
 */
public class AdConfigManager {

    private static AdConfigManager instance;

    private final Properties props = new Properties();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
            // init runs inside the synchronized getInstance, so the first caller blocks until the
            // file is read. If the read fails, the error is only printed, props stays empty, every
            // flag reads false and every text reads empty.
            instance.init();
        }
        return instance;
    }

    /**
     * init is public and can run again: a second load merges into props, overwriting keys that
     * reappear and keeping keys no longer in the file.
     */
    public void init() {
        try (InputStream in = AppApplication.getAppContext().getResources().openRawResource(R.raw.ad_config)) {
            // The stream is read as UTF-8 explicitly, because Properties.load on an InputStream
            // would assume ISO-8859-1.
            props.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean flag(String key) {
        // Missing keys default to false, and parseBoolean accepts only "true" in any letter case,
        // so "yes" or "1" read as false.
        return Boolean.parseBoolean(props.getProperty(key, "false").trim());
    }

    private String text(String key) {
        return props.getProperty(key, "").trim();
    }

    public boolean isAdEnabled() {
        return flag("ad_enabled");
    }

    public boolean isBannerAdEnabled() {
        return flag("banner_ad_enabled");
    }

    public boolean isListAdEnabled() {
        return flag("list_ad_enabled");
    }

    public boolean isShowAd() {
        return flag("show_ad");
    }

    public boolean isSpreadAdEnabled() {
        return flag("spread_ad_enabled");
    }

    public boolean isAlertEnabled() {
        return flag("alert_enabled");
    }

    public boolean isRepeatAlert() {
        return flag("repeat_alert");
    }

    public String getAlertText() {
        return text("alert_text");
    }

    public String getAlertTextCache() {
        // The pipe is escaped because split takes a regex. "hello|No|OK" yields "hello", and text
        // with no pipe, including an empty value, comes back whole.
        return getAlertText().split("\\|")[0];
    }

    public String getAdAppId() {
        return text("ad_app_id");
    }

    public String getAdSecret() {
        return text("ad_secret");
    }

    public String getAdPlacement() {
        return text("ad_placement");
    }
}
