/*
 * Checks that AppResourceInfoDataImpl takes its site and API URLs from the developer test URLs
 * when they are set and falls back to the configured URLs when they are empty. It also checks that
 * the API key follows the saved login state and that the device type has a default.
 */
package net.sytador.qsm.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

@RunWith(RobolectricTestRunner.class)
public class AppResourceInfoDataImplTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void testUrlsOverrideTheConfiguredSiteAndApi() {
        AppResourceInfoDataImpl info = QsmApplication.sAppResInfo;
        QsmPreference pref = QsmPreference.getInstance(ctx);
        assertEquals("http://qsm.example.com", info.getSiteUrl());
        assertEquals("https://api.example.com/api", info.getOpenApiUrl());

        pref.setCurrentTestUrl("http://127.0.0.1:9");
        pref.setCurrentTestApi("http://127.0.0.1:9/api");
        assertEquals("http://127.0.0.1:9", info.getSiteUrl());
        assertEquals("http://127.0.0.1:9/api", info.getOpenApiUrl());

        // Empty strings count as unset, so the configured URLs come back.
        pref.setCurrentTestUrl("");
        pref.setCurrentTestApi("");
        assertEquals("http://qsm.example.com", info.getSiteUrl());
        assertEquals("https://api.example.com/api", info.getOpenApiUrl());
    }

    @Test
    public void apiKeyIsTheLoginKeyWhenLoggedInAndDeviceTypeDefaultsToAndroid() {
        AppResourceInfoDataImpl info = QsmApplication.sAppResInfo;
        // While signed out the key is empty; saving a login makes it the login key, and resetting
        // the login clears it again.
        assertEquals("", info.getApiKey());
        QsmPrefLogin.getInstance(ctx).saveLoginKeyValue("login-key", true, "{\"accountType\":\"MASTER\"}");
        assertEquals("login-key", info.getApiKey());
        QsmPrefLogin.getInstance(ctx).resetLoginState();
        assertEquals("", info.getApiKey());

        // A null device type reads back as the default.
        info.setDeviceType(null);
        assertEquals("Android", info.getDeviceType());
    }
}
