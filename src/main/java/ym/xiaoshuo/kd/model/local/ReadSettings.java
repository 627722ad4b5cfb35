/*
 * Reads and writes each reader setting straight through PrefsHelper under its own key, with no
 * caching here, so a value set on one screen is what the next getter call returns anywhere.
 * Getters supply a default when nothing has been stored yet. Some settings have two getter names
 * for one key.
 */
package ym.xiaoshuo.kd.model.local;

import ym.xiaoshuo.kd.util.DensityUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * The reader's settings, kept in the app preferences. Text size is in px; spacing mode is
 * 0 small, 1 medium, 2 large; page mode (also called page style) is 0 simulation, 1 cover,
 * 3 none.
 */
public class ReadSettings {

    /**
     * These key strings are what is stored; renaming one makes every device fall back to that
     * setting's default.
     */
    private static final String KEY_BRIGHTNESS = "shared_read_brightness";
    private static final String KEY_AUTO_BRIGHTNESS = "shared_read_auto_brightness";
    private static final String KEY_TEXT_SIZE = "shared_read_text_size";
    private static final String KEY_SPACING_MODE = "shared_read_spacing_mode";
    private static final String KEY_PAGE_MODE = "shared_read_page_mode";
    private static final String KEY_NIGHT_MODE = "shared_night_mode";
    private static final String KEY_FULL_SCREEN = "shared_read_full_screen";
    private static final String KEY_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    private static final String KEY_KEEP_SCREEN_ON = "shared_read_keep_screen_on";
    private static final String KEY_LIGHT = "shared_read_light";

    private static ReadSettings instance;
    private final PrefsHelper prefs;

    private ReadSettings() {
        prefs = PrefsHelper.getInstance();
    }

    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    public int getBrightness() {
        // 128 is returned until setBrightness stores a value.
        return prefs.getInt(KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(int brightness) {
        prefs.putInt(KEY_BRIGHTNESS, brightness);
    }

    public boolean isAutoBrightness() {
        // Auto brightness, night mode, full screen, keep-screen-on and light all default to off.
        return prefs.getBoolean(KEY_AUTO_BRIGHTNESS, false);
    }

    public int getTextSize() {
        // The default is 16sp converted to px at read time, so it differs by screen density. Once
        // a size is set, the stored px value is returned as is.
        return prefs.getInt(KEY_TEXT_SIZE, DensityUtil.spToPx(16));
    }

    public void setTextSize(int textSize) {
        prefs.putInt(KEY_TEXT_SIZE, textSize);
    }

    public int getSpacingMode() {
        // Defaults to 1, medium spacing.
        return prefs.getInt(KEY_SPACING_MODE, 1);
    }

    public void setSpacingMode(int spacingMode) {
        prefs.putInt(KEY_SPACING_MODE, spacingMode);
    }

    public int getPageMode() {
        // Defaults to 0, simulation; getPageStyle reads the same key.
        return prefs.getInt(KEY_PAGE_MODE, 0);
    }

    public int getPageStyle() {
        return getPageMode();
    }

    public void setPageMode(int pageMode) {
        prefs.putInt(KEY_PAGE_MODE, pageMode);
    }

    public boolean isNightMode() {
        return prefs.getBoolean(KEY_NIGHT_MODE, false);
    }

    public boolean isFullScreen() {
        return prefs.getBoolean(KEY_FULL_SCREEN, false);
    }

    public boolean isVolumeKeyPageTurn() {
        return prefs.getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    /**
     * Alias of isVolumeKeyPageTurn; setVolumeEnabled writes the key that both of them read.
     */
    public boolean isVolumeEnabled() {
        return isVolumeKeyPageTurn();
    }

    public void setVolumeEnabled(boolean enabled) {
        prefs.putBoolean(KEY_VOLUME_TURN_PAGE, enabled);
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public boolean isLightEnabled() {
        return prefs.getBoolean(KEY_LIGHT, false);
    }
}
