/*
 * Runs a web page inside one WebView held by a controller, and connects the page's loading events
 * and JavaScript bridges to hooks that subclasses fill in. setWebView must run first. It builds
 * the controller, sets whether the page may open windows, installs a client whose page callbacks
 * forward to the abstract ...ForUi methods, and registers two bridge objects. Native code talks to
 * the page by building javascript: strings and running them on the UI thread. Results come back
 * through WebView evaluation callbacks, or, on SDKs below KitKat, through the return bridge with
 * function ID 50. onDestroy tears the WebView down.
 */
package net.sytador.qlibrary.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;

import net.sytador.qlibrary.ContentsAppResource;

/**
 * Bridge callbacks that the page can trigger have empty bodies here. A subclass overrides the ones
 * it handles, and calls it leaves alone are silently ignored.
 */
public abstract class QooWebBaseActivity extends AppCompatActivity implements QooJsBridgeExcListener, QooWebClientListener, QooJsReturnBridgeListener {

    /**
     * Holds either a script or a URL for onClickRightButton. When it is empty, that button does
     * nothing.
     */
    private String mExecuteFunctionJsForRight = "";
    private String mExecuteFunctionJsForLeft = "";
    /**
     * Script run by onClickRightCartSelectButton. initJsExecuteFunctions empties this field along
     * with the other three script fields.
     */
    private String mExecuteFunctionJsForRightCartSelect = "";
    private String mExecuteFunctionJsForRightListChange = "";
    /**
     * Starts as null, unlike mCurrentListViewType, which starts empty. So
     * getReviewCurrentListViewType returns null until a value is set.
     */
    private String mReviewCurrentListViewType;
    private String mCurrentListViewType = "";

    private QooWebviewController mWebController;
    /**
     * Holds one pending callback for the pre-KitKat path of executeWebFunction. A second call made
     * before the result arrives replaces the first callback.
     */
    private ValueCallback<String> mWebFunctionCallback;

    /**
     * Must be called before any other web method; most wrappers below do nothing while
     * mWebController is null. Creates a new controller each time it is called.
     */
    protected void setWebView(WebView webView, QooWebLoadInfoData loadInfoData, ContentsAppResource appResource) {
        mWebController = new QooWebviewController(webView);
        // Pages may open new windows on their own only when the app's package name contains this
        // fixed string. Every other package disables both settings.
        if(getApplicationContext().getPackageName().contains("net.sytador.shopping4pad")) {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(true);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        } else {
            mWebController.getWebView().getSettings().setSupportMultipleWindows(false);
            mWebController.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        mWebController.setWebLoadInfoData(loadInfoData);

        // Each page event from the client is forwarded to the matching abstract hook, so
        // subclasses get these events without subclassing the client.
        QooWebviewClient client = new QooWebviewClient(getApplicationContext(), appResource) {
            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {
                shouldOverrideUrlLoadingForUi(view, url);
            }

            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                onPageStartedForUi(view, url, favicon);
            }

            @Override
            public void _onPageFinished(WebView view, String url) {
                onPageFinishedForUi(view, url);
            }

            @Override
            public void _onLoadResource(WebView view, String url) {
                onPageLoadResource(view, url);
            }

        };
        // The activity also receives the client's QooWebClientListener callbacks.
        client.setOnWebClientListener(this);
        mWebController.setWebViewClient(client);

        QooJsBridge jsBridge = new QooJsBridge();
        jsBridge.setExecuteListener(this);
        // Overrides returnResult to catch one function ID before the default handling runs. This
        // method is invoked from page JavaScript through the interface annotation.
        QooJsReturnBridge jsReturnBridge = new QooJsReturnBridge() {
            @Override
            @JavascriptInterface
            public void returnResult(final int functionID, final String result) {
                switch (functionID) {
                    // 50 is the ID that executeWebFunction builds into its pre-KitKat script. A
                    // result with this ID goes to the stored callback instead of the listener.
                    case 50:
                        if(mWebFunctionCallback != null) {
                            mWebFunctionCallback.onReceiveValue(result);
                            // Clearing the slot after one delivery means a repeated result with ID
                            // 50 is dropped instead of being delivered twice.
                            mWebFunctionCallback = null;
                        }
                        break;
                    default:
                        // Every other ID falls through to the base bridge, which reports to the
                        // listener set just above.
                        super.returnResult(functionID, result);
                        break;
                }
            }
        };
        jsReturnBridge.setExecuteListener(this);

        // Page scripts reach these objects by these exact names, and the script built in
        // executeWebFunction calls "sytador_return" by name, so renaming breaks both.
        mWebController.addJavascriptInterface(jsBridge, "sytador");
        mWebController.addJavascriptInterface(jsReturnBridge, "sytador_return");
    }

    /**
     * Does nothing until setWebView has created the controller. The null-guarded wrappers that
     * follow use the same rule.
     */
    protected void setWebChromeClient(WebChromeClient client) {
        if (mWebController != null) {
            mWebController.setWebChromeClient(client);
        }
    }

    protected void setWebViewClient(WebViewClient client) {
        if (mWebController != null) {
            mWebController.setWebViewClient(client);
        }
    }

    protected void addJavascriptInterface(Object object, String name) {
        if (mWebController != null) {
            mWebController.addJavascriptInterface(object, name);
        }
    }

    @SuppressWarnings("unused")
    protected void setCustomUserAgent(String appendAgent) {
        if (mWebController != null) {
            mWebController.setCustomUserAgent(appendAgent);
        }
    }

    protected void setWebViewDebugingEnabled(boolean enabled) {
        if (mWebController != null) {
            mWebController.setWebContentsDebuggingEnabled(enabled);
        }
    }

    /**
     * Evaluates js as an expression and passes its value to callback. Returns without doing
     * anything when there is no controller or js is empty. On KitKat and later the WebView
     * evaluates the script directly. On older SDKs the value travels back through the
     * sytador_return bridge.
     */
    public void executeWebFunction(final String js, final ValueCallback<String> callback) {
        if(mWebController == null || TextUtils.isEmpty(js)) {
            return;
        }

        // On this path the callback gets the raw evaluation result, with no null-to-empty mapping,
        // unlike evaluateJavascript(script, callback).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebController.webViewEvaluateJavascript(js, callback);
        } else {
            if(callback != null) {
                // A null callback leaves any earlier stored callback in place.
                mWebFunctionCallback = callback;
            }

            // Without evaluateJavascript the result comes back through the sytador_return bridge
            String returnBridgeScript = String.format("try {  var resultForApp = %s; %s.returnResult(%s,resultForApp); } catch(ex) {};", js, "sytador_return", String.valueOf(50));
            String scripts = "javascript:" + returnBridgeScript;
            mWebController.executeJavascriptFunction(scripts);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so the activity is still alive while the
        // controller releases it.
        if(mWebController != null) {
            mWebController.destroyWebview();
        }
        super.onDestroy();
    }

    protected void webviewMoveToScrollTop() {
        if (mWebController != null) {
            mWebController.scrollToTop();
        }
    }

    protected boolean webviewCanGoForward() {
        // Returns false when there is no controller, so back and forward checks are safe to call
        // before setWebView.
        if (mWebController != null) {
            return mWebController.canGoForward();
        }
        return false;
    }

    protected void webviewGoForward() {
        if (mWebController != null) {
            mWebController.goForward();
        }
    }

    protected boolean webviewCanGoBack() {
        if (mWebController != null) {
            return mWebController.canGoBack();
        }
        return false;
    }

    protected void webviewGoBack() {
        if (mWebController != null) {
            mWebController.goBack();
        }
    }

    protected void webviewReload() {
        if (mWebController != null) {
            mWebController.reload();
        }
    }

    protected void webviewLoadUrl(String loadUrl) {
        if (mWebController != null) {
            mWebController.loadUrl(loadUrl);
        }
    }

    protected void webviewPostUrl(String postUrl, byte[] bytes) {
        if (mWebController != null) {
            mWebController.postUrl(postUrl, bytes);
        }
    }

    protected void webviewStopLoading() {
        if (mWebController != null) {
            mWebController.stopLoading();
        }
    }

    protected void webviewClearHistory() {
        if (mWebController != null) {
            mWebController.clearHistory();
        }
    }

    protected void webviewLoadWhitePage() {
        if (mWebController != null) {
            mWebController.loadWhitePage();
        }
    }

    protected void webviewLoadUrlWithClearHistory(String url) {
        // History is cleared before the load is started, so the cleared list does not keep the
        // pages that came before url.
        if (mWebController != null) {
            mWebController.clearHistory();
            mWebController.loadUrl(url);
        }
    }

    /**
     * Returns an empty string, not null, when there is no controller.
     */
    protected String webviewGetUrl() {
        if (mWebController != null) {
            return mWebController.getWebviewUrl();
        }

        return "";
    }

    protected WebView getWebView() {
        // Can return null before setWebView, so callers must check the result.
        if (mWebController != null) {
            return mWebController.getWebView();
        }

        return null;
    }

    protected abstract void onPageStartedForUi(WebView view, String url, Bitmap favicon);

    protected abstract void onPageFinishedForUi(WebView view, String url);

    protected abstract void onPageLoadResource(WebView view, String url);

    protected abstract void shouldOverrideUrlLoadingForUi(WebView view, String url);

    protected abstract void startWebActivity(String url);

    protected void onClickMiniShopTitle() {
        // The typeof check lets the call do nothing on pages that do not define goSellerCoupon,
        // instead of throwing.
        String evaluateScript = "javascript:if(typeof(window['goSellerCoupon'])=='function') {goSellerCoupon()};";
        evaluateJavascript(evaluateScript);
    }

    protected void onClickLiveTalkButton() {
        // Like the other button handlers, this calls the page function only if the page defines
        // it.
        evaluateJavascript("javascript:if (window.goLiveTalk) goLiveTalk();");
    }

    protected void onClickCategoryButton() {
        evaluateJavascript("javascript:if (window.showCategoryList) showCategoryList();");
    }

    protected void onClickJoinFellowButton() {
        evaluateJavascript("javascript:if (window.goMinishopFollow) goMinishopFollow();");
    }

    protected void onClickUnfollowButton() {
        evaluateJavascript("javascript:if (window.goMinishopUnfollow) goMinishopUnfollow();");
    }

    protected void onClickRightButton() {
        // A value beginning with "http" (which also covers "https") opens a new web screen through
        // startWebActivity. Any other non-empty value is treated as a script and run in the
        // current page.
        if (!TextUtils.isEmpty(mExecuteFunctionJsForRight)) {
            if(mExecuteFunctionJsForRight.startsWith("http")) {
                startWebActivity(mExecuteFunctionJsForRight);
            } else {
                evaluateJavascript(mExecuteFunctionJsForRight);
            }
        }
    }

    protected void onClickRightCartSelectButton() {
        // No emptiness check here, so the field is passed on even when it is empty.
        evaluateJavascript(mExecuteFunctionJsForRightCartSelect);
    }

    protected void onClickRightSeeTodayButton() {
        evaluateJavascript("javascript:if (window.BtnTodayViewOpen) BtnTodayViewOpen();");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, O'Neil becomes O\'Neil. A null argument becomes the text
        // null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * resultCode must not be null, because equals is called on it. A code of "9000", or any
     * non-empty pay detail, hands all three escaped values to the page's recvResultFromAlipay.
     * Anything else closes the page window.
     */
    public void sendAlipayResult(final String resultCode, final String resultMessage, final String resultPayDetail) {
        if (resultCode.equals("9000") || !TextUtils.isEmpty(resultPayDetail)) {
            evaluateJavascript("javascript: if(window.recvResultFromAlipay) recvResultFromAlipay('" + escapeJsString(resultCode) + "','" + escapeJsString(resultMessage) + "','" + escapeJsString(resultPayDetail) + "')");
        } else {
            evaluateJavascript("javascript:self.close();");
        }
    }

    protected void sendFacebookLoginInfoToWeb(String fcBusUids, String fcEmail, String name, String gender, String pictureUrl, String fcToken) {
        // Each value is escaped before being placed inside single quotes, so a quote in a name
        // cannot end the string literal early.
        evaluateJavascript("javascript:if (window.openPopupFBMemberProc) openPopupFBMemberProc('" + escapeJsString(fcBusUids) + "','" + escapeJsString(fcEmail) + "','" + escapeJsString(name) + "','" + escapeJsString(gender) + "','" + escapeJsString(pictureUrl) + "','" + escapeJsString(fcToken) + "')");
    }

    protected void sendGoogleLoginInfoToWeb(String googId, String googEmail, String name, String gender, String googBusUids, String googToken) {
        // Passes five escaped values, in the order shown in the format string, to the page handler
        // if the page defines it.
        evaluateJavascript(String.format("javascript:if(window.openPopupGoogleMemberProc) openPopupGoogleMemberProc('%s', '%s', '%s', '%s', '%s')", escapeJsString(googId), escapeJsString(googEmail), escapeJsString(name), escapeJsString(gender), escapeJsString(googToken)));
    }

    @Deprecated
    public void executeJavascriptFunction(final String script) {
        // Empty scripts are skipped. The controller is checked again inside the runnable because
        // it may be gone by the time the UI thread runs it.
        if(!TextUtils.isEmpty(script)) {
            runOnUiThread(() -> {
                if(mWebController != null) {
                    mWebController.executeJavascriptFunction(script);
                }
            });
        }
    }

    public void evaluateJavascript(String script) {
        // Posts to the UI thread, because WebView calls must run there. It then delegates with no
        // callback, so the script's value is discarded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Results arrive asynchronously on the UI thread, after this method has returned. Nothing runs
     * when there is no controller.
     */
    public void evaluateJavascript(final String script, ValueCallback<String> callback) {
        if(mWebController != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebController.webViewEvaluateJavascript(script, value -> {
                        if (callback != null) {
                            // A page value of null or undefined arrives as the text "null". It is
                            // turned into an empty string so callers can test emptiness instead of
                            // a literal.
                            if ("null".equalsIgnoreCase(value)) {
                                callback.onReceiveValue("");
                            } else {
                                callback.onReceiveValue(value);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Unwraps the JSON-encoded result, then reports it to returnResult under the caller's
     * functionId.
     */
    public void evaluateJavascriptForReturnValue(int functionId, final String script) {
        evaluateJavascriptForJsonSerialize(script, value -> returnResult(functionId, value));
    }

    /**
     * Reduces the script's value to a boolean and reports it to returnResultForBool under the
     * caller's functionId.
     */
    public void evaluateJavascriptForReturnBool(final int functionId, final String script) {
        evaluateJavascriptForReturnBool(script, value -> returnResultForBool(functionId, value));
    }

    public void evaluateJavascriptForJsonSerialize(final String script, ValueCallback<String> callback) {
        if(mWebController != null) {
            // evaluateJavascript has already turned "null" into an empty string, so the emptiness
            // test below also covers null and undefined.
            evaluateJavascript(script, value -> {
                try {
                    if ("null".equalsIgnoreCase(value) || TextUtils.isEmpty(value)) {
                        value = "";
                    } else {
                        // Evaluation results are JSON text, so a string result such as "\"abc\""
                        // unwraps to abc. A result that is not a JSON primitive makes getAsString
                        // throw. The catch then keeps the raw JSON text.
                        value = new JsonParser().parse(value).getAsString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The callback is called even after a parse failure, so callers always get some
                // string.
                if (callback != null)
                    callback.onReceiveValue(value);
            });
        }
    }

    public void evaluateJavascriptForReturnBool(String script, ValueCallback<Boolean> callback) {
        if(mWebController != null) {
            evaluateJavascript(script, value -> {
                // Only a result equal to "true" (ignoring case) counts as true. Numbers, non-empty
                // strings and empty results all map to false.
                if (callback != null) callback.onReceiveValue("true".equalsIgnoreCase(value));
            });
        }
    }

    @Deprecated
    protected void excuteJavascriptForReturnValue(final int javascriptFunctionID, final String script, final String objectName, final String methodName) {
        // Unlike the wrappers above, this does not check mWebController for null, so it must only
        // be called after setWebView.
        mWebController.excuteJavascriptForReturnValue(javascriptFunctionID, script, objectName, methodName);
    }

    protected void setExecuteFunctionJsForRight(String mExecuteFunctionJsForRight) {
        // Read by onClickRightButton each time the button is pressed, so a new value takes effect
        // on the next click.
        this.mExecuteFunctionJsForRight = mExecuteFunctionJsForRight;
    }

    protected void setExecuteFunctionJsForLeft(String mExecuteFunctionJsForLeft) {
        this.mExecuteFunctionJsForLeft = mExecuteFunctionJsForLeft;
    }

    protected void setExecuteFunctionJsForRightCartSelect(String mExecuteFunctionJsForRightCartSelect) {
        this.mExecuteFunctionJsForRightCartSelect = mExecuteFunctionJsForRightCartSelect;
    }

    protected String getReviewCurrentListViewType() {
        return mReviewCurrentListViewType;
    }

    protected void setReviewCurrentListViewType(String type) {
        this.mReviewCurrentListViewType = type;
    }

    protected String getCurrentListViewType() {
        return this.mCurrentListViewType;
    }

    protected void setCurrentListViewType(String listViewType) {
        this.mCurrentListViewType = listViewType;
    }

    protected String getExecuteFunctionJsForRightListChange() {
        return mExecuteFunctionJsForRightListChange;
    }

    protected void setExecuteFunctionJsForRightListChange(String mExecuteFunctionJsForRightListChange) {
        this.mExecuteFunctionJsForRightListChange = mExecuteFunctionJsForRightListChange;
    }

    protected void setWebviewLayoutParam(ViewGroup.LayoutParams params) {
        // Needs setWebView to have run first, because the controller is used directly here.
        mWebController.setWebViewLayoutParams(params);
    }

    protected void initJsExecuteFunctions() {
        // Empties all four script fields, so onClickRightButton becomes a no-op until a new script
        // is set.
        mExecuteFunctionJsForLeft = "";
        mExecuteFunctionJsForRight = "";
        mExecuteFunctionJsForRightListChange = "";
        mExecuteFunctionJsForRightCartSelect = "";
    }

    /**
     * Empty default. Subclasses that support device vibration override this.
     */
    @Override
    @SuppressWarnings("unused")
    public void vibrateDevice(int length) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setLocalPushMessage(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setExtensionNumber(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setDeliveryLocation(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void saveImageFile(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void startDeepLinkUrlWithLogin(String url, String shopUrl) {

    }

    @SuppressWarnings("unused")
    @Override
    public void loginWithWeixin(String functionName) {

    }

    @Override
    @SuppressWarnings("unused")
    public void getHtml(String html) {

    }

    @SuppressWarnings("unused")
    @Override
    public void closeOptionView() {

    }

    @SuppressWarnings("unused")
    @Override
    public void openOptionView() {

    }

    @SuppressWarnings("unused")
    @Override
    public void setSelectedInventoryOption(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void changeCurrency(String currencyCd) {

    }

    @SuppressWarnings("unused")
    @Override
    public void setAppHeaderToolbarHidden(String isAppHeaderHidden) {

    }

    @SuppressWarnings("unused")
    @Override
    public void checkInstalledApps(String jsonData, String function) {

    }

    @SuppressWarnings("unused")
    @Override
    public void openQsquareItem(String currentTabType, String currentUserType, String fcTopShortUrl, String oasisUrl,
                                String nickName, String myItemCount, String collectionUrl, String bgImgUrl, String postCntStr) {

    }

    @Override
    @SuppressWarnings("unused")
    public void onJavascriptError(String error) {

    }

    @Override
    @SuppressWarnings("unused")
    public void getBiometricAuthConfig(String key, String function) {

    }

    @Override
    @SuppressWarnings("unused")
    public void getBiometricTotalConfig(String jsonData) {

    }

    @Override
    @SuppressWarnings("unused")
    public void requestBiometricAuth(String biometricType, String function) {

    }

    @Override
    @SuppressWarnings("unused")
    public void isWXAppInstalled(String function) {

    }

    @SuppressWarnings("unused")
    @Override
    public void saveAuthInfoWithoutBiometric(String data, String biometricType, String function) {

    }

    @SuppressWarnings("unused")
    @Override
    public void getAuthInfoWithoutBiometric(String biometricType, String function) {
    }

    @SuppressWarnings("unused")
    @Override
    public void saveBiometricInfo(String isChange, String function, String data, String biometricType) {

    }

    @SuppressWarnings("unused")
    @Override
    public void deleteBiometricConfig(String deviceToken, String biometricType) {

    }

    @SuppressWarnings("unused")
    @Override
    public void deleteAuthInfoWithoutBiometric(String biometricType, String function) {

    }

    @SuppressWarnings("unused")
    @Override
    public void mobilePrint(String base64String) {

    }

    @SuppressWarnings("unused")
    @Override
    public void resetLogin() {

    }

    @SuppressWarnings("unused")
    @Override
    public void loginWithApp(String functionName) {

    }

    @SuppressWarnings("unused")
    @Override
    public void initBrandTitle(String brandTitleJsonString) {

    }

    @SuppressWarnings("unused")
    @Override
    public void showTodaysButton(boolean bool, int cnt) {

    }

    @SuppressWarnings("unused")
    @Override
    public void shareImageFile(String base64String) {

    }

    @SuppressWarnings("unused")
    @Override
    public void openBrandClub(String jsonData) {

    }

    @SuppressWarnings("unused")
    @Override
    public void openQsquareMultiItem(String jsonData) {

    }
}
