/*
 * Keeps the app-wide settings in a private preference file separate from the login file, so
 * resetting the login leaves them in place. String values go through one getter that defaults to
 * null and one setter that applies in the background. The push flag defaults to on and the display
 * mode to following the system. Each getInstance call makes a new object over the same file.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * 앱 설정 값 (site, service nation, language, menu state, developer-mode test URLs, push, display mode).
 */
public class QsmPreference {
    private static final String PREF_NAME = "qsm_preference";

    private static final String KEY_CURRENT_SITE_CODE = "current_site_code";
    private static final String KEY_SELECTED_SVC_NATION = "selected_svc_nation";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_MENU_STATE_DATA = "menu_state_data";
    private static final String KEY_TEST_URL = "current_test_url";
    private static final String KEY_TEST_API = "current_test_api";
    private static final String KEY_TEST_UPLOAD_URL = "current_test_upload_url";
    private static final String KEY_ORDER_PUSH = "order_push";
    private static final String KEY_DISPLAY_MODE = "display_mode";

    private final SharedPreferences mPref;

    private QsmPreference(Context con) {
        mPref = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static QsmPreference getInstance(Context con) {
        return new QsmPreference(con);
    }

    private String getString(String key) {
        // Every string setting reads as null until it is set, and callers such as AppInfoManager
        // fall back to other sources then.
        return mPref.getString(key, null);
    }

    private void putString(String key, String value) {
        // apply writes to disk in the background, but reads through any instance see the new value
        // at once; a null value removes the key.
        mPref.edit().putString(key, value).apply();
    }

    public String getCurrentSiteCode() {
        return getString(KEY_CURRENT_SITE_CODE);
    }

    public void setCurrentSiteCode(String siteCode) {
        putString(KEY_CURRENT_SITE_CODE, siteCode);
    }

    public String getSelectedSvcNation() {
        return getString(KEY_SELECTED_SVC_NATION);
    }

    public void setSelectedSvcNation(String nationCode) {
        putString(KEY_SELECTED_SVC_NATION, nationCode);
    }

    /**
     * Language code such as "en", null while unset (the device language is used then).
     */
    public String getLanguage() {
        return getString(KEY_LANGUAGE);
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public String getMenuStateData() {
        return getString(KEY_MENU_STATE_DATA);
    }

    public void setMenuStateData(String menuStateJson) {
        putString(KEY_MENU_STATE_DATA, menuStateJson);
    }

    public String getCurrentTestUrl() {
        return getString(KEY_TEST_URL);
    }

    public void setCurrentTestUrl(String url) {
        putString(KEY_TEST_URL, url);
    }

    public String getCurrentTestApi() {
        return getString(KEY_TEST_API);
    }

    public void setCurrentTestApi(String url) {
        putString(KEY_TEST_API, url);
    }

    public String getCurrentTestUploadUrl() {
        return getString(KEY_TEST_UPLOAD_URL);
    }

    public void setCurrentTestUploadUrl(String url) {
        putString(KEY_TEST_UPLOAD_URL, url);
    }

    public boolean isOrderPush() {
        // Defaults to true, so order push stays on until the user turns it off.
        return mPref.getBoolean(KEY_ORDER_PUSH, true);
    }

    public void setOrderPush(boolean orderPush) {
        mPref.edit().putBoolean(KEY_ORDER_PUSH, orderPush).apply();
    }

    /**
     * AppCompatDelegate.MODE_NIGHT_* value.
     */
    public int getDisplayMode() {
        // Without a saved value the mode is MODE_NIGHT_FOLLOW_SYSTEM, the last entry of the
        // settings dialog's table.
        return mPref.getInt(KEY_DISPLAY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public void setDisplayMode(int mode) {
        mPref.edit().putInt(KEY_DISPLAY_MODE, mode).apply();
    }
}
