/*
 * Robolectric tests of CommWebBaseActivity through a small subclass that records each callback it
 * gets as a string. The tests reach the page side through ShadowWebView: its registered JavaScript
 * interfaces, the last loaded URL with its extra headers, and the last evaluated script. PageView
 * keeps that script's result callback, so a test can answer it as the page would. The tests cover
 * the bridge's handoff to the main thread, the filtering of load headers, and how script answers
 * are unwrapped before they reach the screen.
 */
package net.sytador.qlibrary.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import net.sytador.qsm.web.CommWebBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QooWebBaseActivityTest {

    /** Keeps the callback of the last evaluated script, which the shadow records but never calls. */
    static class PageView extends WebView {
        /**
         * Holds only the latest callback; each evaluateJavascript call replaces it, so pageAnswers
         * always replies to the most recent script.
         */
        ValueCallback<String> pending;

        PageView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Calling super first keeps the shadow's record of the script, which tests read with
            // getLastEvaluatedJavascript.
            super.evaluateJavascript(script, callback);
            pending = callback;
        }
    }

    /** A web screen of the app with one WebView; records what reaches it. */
    public static class PageActivity extends CommWebBaseActivity {
        final List<String> calls = new ArrayList<>();
        PageView web;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            web = new PageView(this);
            QooWebLoadInfoData info = new QooWebLoadInfoData();
            info.setJaehuId("J1");
            info.setLangCode("en");
            Map<String, String> headers = new HashMap<>();
            headers.put("Sytador-Gender", "F");
            // A null header value, which the load test expects to be left out of the request.
            headers.put("Sytador-Location-Info", null);
            info.setHeaderInfo(headers);
            setWebView(web, info, null);
        }

        @Override
        public void saveLoginKeyValue(String keyValue, boolean isKeep, String loginInfoJson) {
            // Records whether the call ran on the main looper's thread, to show that the bridge
            // hands page calls over to it.
            calls.add(keyValue + "|" + isKeep + "|" + loginInfoJson + "|main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void returnResult(int functionID, String result) {
            calls.add(functionID + "=" + result);
        }

        @Override
        public void returnResultForBool(int functionID, boolean result) {
            calls.add(functionID + "=" + result);
        }
    }

    private PageActivity activity;
    private ShadowWebView page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        page = shadowOf(activity.web);
    }

    /** The page answers the last evaluated script with this JSON text, as a WebView does. */
    private void pageAnswers(String json) {
        activity.web.pending.onReceiveValue(json);
    }

    @Test
    public void pageCallOnSytadorBridgeReachesScreenOnMainThread() throws Exception {
        QooJsBridge bridge = (QooJsBridge) page.getJavascriptInterface("sytador");
        // The page calls the bridge from its own thread; nothing reaches the activity until the
        // main looper runs the work the bridge posted.
        Thread jsThread = new Thread(() -> bridge.saveLoginKeyValue("K1", true, "{\"userName\":\"u\"}"));
        jsThread.start();
        jsThread.join();
        assertTrue(activity.calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("K1|true|{\"userName\":\"u\"}|main=true"), activity.calls);
    }

    @Test
    public void pageLoadCarriesLoadInfoHeadersWithoutEmptyOnes() {
        activity.webviewLoadUrl("http://127.0.0.1:1/GMKT.INC.Gsm.Web/Mobile/Login.aspx");
        Map<String, String> expected = new HashMap<>();
        expected.put("Sytador-Gender", "F");
        expected.put("Sytador-Jaehu-Id", "J1");
        expected.put("Sytador-Lang-Code", "en");
        // The load info's jaehu id and language code are sent as headers along with the given
        // ones, and the entry with a null value is dropped.
        assertEquals(expected, page.getLastAdditionalHttpHeaders());
    }

    @Test
    public void executeWebFunctionHandsRawResultAndSkipsEmptyScript() {
        List<String> got = new ArrayList<>();
        activity.executeWebFunction("document.title", got::add);
        assertEquals("document.title", page.getLastEvaluatedJavascript());
        pageAnswers("\"Orders\"");
        assertEquals(Arrays.asList("\"Orders\""), got);

        // An empty script is never evaluated, so the last evaluated script stays unchanged.
        activity.executeWebFunction("", got::add);
        assertEquals("document.title", page.getLastEvaluatedJavascript());
    }

    @Test
    public void jsonSerializeUnwrapsStringsAndPassesOthers() {
        // Each pair holds a raw page answer and its expected value: a JSON string is unquoted and
        // unescaped, null becomes empty, and other JSON passes through as text.
        String[][] cases = {{"\"a\\\"b\"", "a\"b"}, {"null", ""}, {"{\"n\":1}", "{\"n\":1}"}, {"42", "42"}};
        for (String[] c : cases) {
            List<String> got = new ArrayList<>();
            activity.evaluateJavascriptForJsonSerialize("getValue()", got::add);
            pageAnswers(c[0]);
            assertEquals(c[0], Arrays.asList(c[1]), got);
        }
        activity.evaluateJavascriptForReturnValue(7, "getValue()");
        pageAnswers("\"x\"");
        // The unwrapped value reaches returnResult together with its function id.
        assertEquals(Arrays.asList("7=x"), activity.calls);
    }

    @Test
    public void returnBoolIsTrueOnlyForTrue() {
        // Only the JSON literal true counts as true; the string "true", 1 and null all give false.
        for (String answer : new String[]{"true", "\"true\"", "1", "null"}) {
            activity.evaluateJavascriptForReturnBool(3, "isReady()");
            pageAnswers(answer);
        }
        assertEquals(Arrays.asList("3=true", "3=false", "3=false", "3=false"), activity.calls);
    }

    @Test
    public void scriptValueComesBackThroughNamedReturnBridge() {
        activity.excuteJavascriptForReturnValue(9, "javascript:1+1", "sytador_return", "returnResult");
        String script = page.getLastLoadedUrl();
        // The script goes out as a javascript: URL that stores the expression's value and passes
        // it, with the id, to the named method of the named interface.
        assertTrue(script, script.startsWith("javascript:") && script.contains("var resultForApp = 1+1;")
                && script.contains("sytador_return.returnResult(9, resultForApp)"));

        ((QooJsReturnBridge) page.getJavascriptInterface("sytador_return")).returnResult(9, "2");
        assertEquals(Arrays.asList("9=2"), activity.calls);
    }
}
