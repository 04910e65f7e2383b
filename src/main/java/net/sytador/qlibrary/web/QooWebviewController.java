package net.sytador.qlibrary.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one WebView: JavaScript and DOM storage on, page loads carry the QooWebLoadInfoData's
 * headers, and the common WebView calls.
 */
public class QooWebviewController {
    public static final String HEADER_JAEHU_ID = "Sytador-Jaehu-Id";
    public static final String HEADER_LANG_CODE = "Sytador-Lang-Code";

    private final WebView mWebView;
    private final String mDefaultUserAgent;
    private QooWebLoadInfoData mLoadInfoData;

    public QooWebviewController(WebView webView) {
        mWebView = webView;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mDefaultUserAgent = settings.getUserAgentString();
    }

    public QooWebviewController(Context context) {
        this(new WebView(context));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebLoadInfoData(QooWebLoadInfoData loadInfoData) {
        mLoadInfoData = loadInfoData;
    }

    /**
     * Loads the url with the load info's header map plus its jaehu id and language code as headers;
     * empty values are not sent.
     */
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        if (mLoadInfoData != null) {
            if (mLoadInfoData.getHeaderInfo() != null) {
                for (Map.Entry<String, String> entry : mLoadInfoData.getHeaderInfo().entrySet()) {
                    putHeader(headers, entry.getKey(), entry.getValue());
                }
            }
            putHeader(headers, HEADER_JAEHU_ID, mLoadInfoData.getJaehuId());
            putHeader(headers, HEADER_LANG_CODE, mLoadInfoData.getLangCode());
        }
        mWebView.loadUrl(url, headers);
    }

    private static void putHeader(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    /**
     * The user agent becomes the one the WebView had when wrapped, followed by appendAgent, so
     * calling it again replaces the earlier suffix.
     */
    public void setCustomUserAgent(String appendAgent) {
        mWebView.getSettings().setUserAgentString(TextUtils.isEmpty(appendAgent) ? mDefaultUserAgent : mDefaultUserAgent + " " + appendAgent);
    }

    public void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void webViewEvaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    /**
     * Runs the script in the page by loading it as a "javascript:" URL (the prefix is added when
     * missing).
     */
    public void executeJavascriptFunction(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        mWebView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
    }

    /**
     * Runs the script and passes its value to objectName.methodName(javascriptFunctionID, value), a
     * JavaScript interface added under objectName.
     */
    public void excuteJavascriptForReturnValue(int javascriptFunctionID, String script, String objectName, String methodName) {
        String expression = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        executeJavascriptFunction(String.format("javascript:try { var resultForApp = %s; %s.%s(%d, resultForApp); } catch(ex) {};",
                expression, objectName, methodName, javascriptFunctionID));
    }

    public void scrollToTop() {
        mWebView.scrollTo(0, 0);
    }

    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    public void goForward() {
        mWebView.goForward();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void reload() {
        mWebView.reload();
    }

    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void loadWhitePage() {
        mWebView.loadUrl("about:blank");
    }

    public String getWebviewUrl() {
        return mWebView.getUrl();
    }

    public void setWebViewLayoutParams(ViewGroup.LayoutParams params) {
        mWebView.setLayoutParams(params);
    }

    /**
     * Stops the page, takes the WebView out of its parent and destroys it; the controller must not
     * be used afterwards.
     */
    public void destroyWebview() {
        mWebView.stopLoading();
        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.destroy();
    }
}
