/*
 * Stores the login in its own private preference file. saveLoginKeyValue writes the key, the
 * keep-login flag, the full login JSON and a separate copy of its menuInfo array in one edit, and
 * the getters read them back, parsing the login JSON again on each call. Account checks compare
 * the login's account type with fixed names, and resetLoginState wipes this file only.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sytador.qsm.data.LoginInfoData;

/**
 * 로그인 정보 (login key, keep-login flag, login info JSON and the login's menu info JSON).
 */
public class QsmPrefLogin {
    private static final String PREF_NAME = "qsm_pref_login";

    private static final String KEY_LOGIN_KEY = "login_key_value";
    private static final String KEY_KEEP_LOGIN = "keep_login";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_MENU_INFO = "qsm_menu_info";

    private static final String ACCOUNT_MASTER = "MASTER";
    /**
     * Any account type starting with this prefix counts as an SSM login, so SSM_BRANCH,
     * SSM_ETICKET_BRANCH and SSM_VENDOR all do.
     */
    private static final String ACCOUNT_SSM_PREFIX = "SSM_";
    private static final String ACCOUNT_SSM_BRANCH = "SSM_BRANCH";
    private static final String ACCOUNT_SSM_ETICKET_BRANCH = "SSM_ETICKET_BRANCH";
    private static final String ACCOUNT_SSM_VENDOR = "SSM_VENDOR";

    private final SharedPreferences mPref;

    private QsmPrefLogin(Context con) {
        mPref = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static QsmPrefLogin getInstance(Context con) {
        return new QsmPrefLogin(con);
    }

    public String getLoginKeyValue() {
        return mPref.getString(KEY_LOGIN_KEY, null);
    }

    public boolean isKeepLogin() {
        return mPref.getBoolean(KEY_KEEP_LOGIN, false);
    }

    public void setKeepLogin(boolean keepLogin) {
        mPref.edit().putBoolean(KEY_KEEP_LOGIN, keepLogin).apply();
    }

    /**
     * null when no login info is stored.
     */
    public LoginInfoData getLoginInfoValue() {
        String json = mPref.getString(KEY_LOGIN_INFO, null);
        // An empty stored string is treated like a missing one, so callers only need a null check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, LoginInfoData.class);
    }

    /**
     * JSON array text of the login's menuInfo ([{"menuNo":1,"enable":true},..]), null when the login has none.
     */
    public String getQsmMenuInfo() {
        return mPref.getString(KEY_MENU_INFO, null);
    }

    private String getAccountType() {
        LoginInfoData loginInfo = getLoginInfoValue();
        // With no login info this gives null, so every account check below is false.
        return loginInfo != null ? loginInfo.getAccountType() : null;
    }

    public boolean isSSMLogin() {
        String accountType = getAccountType();
        return accountType != null && accountType.startsWith(ACCOUNT_SSM_PREFIX);
    }

    public boolean isSSMVendor() {
        return ACCOUNT_SSM_VENDOR.equals(getAccountType());
    }

    public boolean isSSMBranch() {
        return ACCOUNT_SSM_BRANCH.equals(getAccountType());
    }

    public boolean isSSMETicketBranch() {
        return ACCOUNT_SSM_ETICKET_BRANCH.equals(getAccountType());
    }

    public boolean isMasterAccount() {
        return ACCOUNT_MASTER.equals(getAccountType());
    }

    /**
     * The login's gender, "" without one.
     */
    public String getGenderValue() {
        LoginInfoData loginInfo = getLoginInfoValue();
        return loginInfo != null && loginInfo.getGender() != null ? loginInfo.getGender() : "";
    }

    public boolean isLoginState() {
        // The login state depends only on the stored key, not on the login info JSON.
        return !TextUtils.isEmpty(getLoginKeyValue());
    }

    public void resetLoginState() {
        // Clears every entry of this file, including keep-login and menu info; QsmPreference
        // values such as the selected nation are left as they are.
        mPref.edit().clear().apply();
    }

    /**
     * Called by the login page (bridge saveLoginKeyValue) with the login info JSON; its menuInfo array
     * is kept apart for getQsmMenuInfo.
     */
    public void saveLoginKeyValue(String keyValue, boolean isKeep, String loginInfoJson) {
        String menuInfo = null;
        if (!TextUtils.isEmpty(loginInfoJson)) {
            // The text must be a JSON object or Gson throws before anything is saved; a missing or
            // non-array menuInfo leaves menuInfo null.
            JsonElement element = new Gson().fromJson(loginInfoJson, JsonObject.class).get("menuInfo");
            if (element != null && element.isJsonArray()) {
                menuInfo = element.toString();
            }
        }
        // A null menuInfo removes the old key, so a new login without menuInfo does not keep the
        // previous login's menus.
        mPref.edit()
                .putString(KEY_LOGIN_KEY, keyValue)
                .putBoolean(KEY_KEEP_LOGIN, isKeep)
                .putString(KEY_LOGIN_INFO, loginInfoJson)
                .putString(KEY_MENU_INFO, menuInfo)
                .apply();
    }
}
