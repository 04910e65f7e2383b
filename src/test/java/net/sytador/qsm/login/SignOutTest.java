/*
 * Tests the header's sign-out button. WebView is shadowed so the test can catch the WebView that
 * the button's helper creates and loads itself. pressSignOut signs in, clicks the button on a new
 * LoginStateView, checks that the logout URL was loaded and replays onPageStarted on that
 * WebView's client. Each test then finishes the page, with or without an error before it.
 */
package net.sytador.qsm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.view.LoginStateView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignOutTest.LastLoadingWebView.class)
public class SignOutTest {

    /** Remembers the WebView that loaded last: the sign-out button's helper keeps its own. */
    @Implements(WebView.class)
    public static class LastLoadingWebView extends ShadowWebView {
        /**
         * Static, because the shadow is created for each WebView; it is reset before each press so
         * that a view from an earlier load cannot pass the check.
         */
        static WebView sLast;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            // realView is the WebView this shadow belongs to, recorded before the load is
            // delegated.
            sLast = (WebView) realView;
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    private Activity activity;
    private String logoutUrl;

    /** Signed in as master, presses the header's sign-out button; returns the logout page's client once the page started. */
    private WebViewClient pressSignOut() throws Exception {
        logoutUrl = TestSeller.server() + "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
        TestSeller.signIn("master");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LastLoadingWebView.sLast = null;
        new LoginStateView(activity).findViewById(R.id.btnSignOut).performClick();
        assertEquals(logoutUrl, shadowOf(LastLoadingWebView.sLast).getLastLoadedUrl());
        WebViewClient client = shadowOf(LastLoadingWebView.sLast).getWebViewClient();
        // Robolectric's WebView loads no page, so the client's callbacks are called by hand in the
        // order a page load produces them.
        client.onPageStarted(LastLoadingWebView.sLast, logoutUrl, null);
        return client;
    }

    @Test
    public void finishedLogoutPageClearsLoginAndBringsMainBack() throws Exception {
        // A clean finish clears the login and starts the main screen.
        pressSignOut().onPageFinished(LastLoadingWebView.sLast, logoutUrl);

        assertFalse(QsmPrefLogin.getInstance(activity).isLoginState());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLogoutPageKeepsLogin() throws Exception {
        WebViewClient client = pressSignOut();
        // An error reported before the finish must leave the login in place and start nothing,
        // even though onPageFinished still follows.
        client.onReceivedError(LastLoadingWebView.sLast, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", logoutUrl);
        client.onPageFinished(LastLoadingWebView.sLast, logoutUrl);

        assertTrue(QsmPrefLogin.getInstance(activity).isLoginState());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
