/*
 * Logs the user out by loading the site's logout page in a web view owned by the helper, then
 * clearing local login state once that page finishes. The constructor, which must run on the main
 * thread, wires a web view client that shows the optional dialog when the page starts and
 * dismisses it on finish or error. logout and logoutWithoutAlert reset the failure flag before
 * loading, onReceivedError sets it, and _onPageFinished runs initLoginData only while it is clear.
 * initLoginData ends by calling the subclass's logOutFinished.
 */
package net.sytador.qsm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qlibrary.web.QooWebChromeClient;
import net.sytador.qlibrary.web.QooWebLoadInfoData;
import net.sytador.qlibrary.web.QooWebviewClient;
import net.sytador.qlibrary.web.QooWebviewController;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.web.WebviewHoler;

/**
 * 웹뷰를 통한 로그아웃을 할 경우를 위한 코드
 */
public abstract class WebLogoutHelper {
    /**
     * Created in the constructor and destroyed by initLoginData after a successful logout.
     */
    private QooWebviewController mWebController;
    private boolean logOutFail = false;

    public WebLogoutHelper(final Context con, final Dialog dialog) {
        /**
         * 메인쓰레드에서만 작업되도록 함.
         */
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("LogoutHelper must work on main Thread!");
        }

        mWebController = new QooWebviewController(con);
        // Location, network state and gender headers are read once here, so requests carry their
        // values from construction time.
        mWebController.setWebLoadInfoData(getWebHeaderInfoData(con));
        mWebController.setWebChromeClient(new QooWebChromeClient(con));
        mWebController.setCustomUserAgent(QsmUtils.getCustomUserAgent(con));

        //WebViewClient 객체를 생성. 오버라이딩 가능
        mWebController.setWebViewClient(new QooWebviewClient(con, QsmApplication.sAppResInfo) {

            @Override
            public void _shouldOverrideUrlLoading(WebView view, String url) {
            }

            /**
             * 에러 발생시 리포팅을 한다.
             * @param view
             * @param errorCode
             * @param description
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Each logout call resets the flag, so only an error in the current attempt keeps
                // the login data.
                logOutFail = true;

                if (dialog != null) {
                    dialog.dismiss();
                }

                try {
                    // Reporting exceptions are caught so a failure to report cannot stop the error
                    // handling.
                    Logger.getInstance().report(false, "WebErrorReporter", Log.ERROR, "WebErrorReporter" + " : " + description, WebErrorReporter.getDetailMsg(view.getContext(), errorCode, description, failingUrl), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onPageStarted(WebView view, String url, Bitmap favicon) {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void _onPageFinished(WebView view, String url) {

                if (dialog != null) {
                    dialog.dismiss();
                }

                // After an error logOutFinished is not called, so the subclass gets no callback
                // for that failed attempt; only the dialog is dismissed.
                if (!logOutFail) {
                    initLoginData(con);
                }

            }//end _onPageFinished()

            @Override
            public void _onLoadResource(WebView view, String url) {
            }
        });

    }

    protected abstract void logOutFinished();

    public void logout() {
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
        logOutFail = false;
        // resumeTimers acts on all web views in the process, undoing a pause made elsewhere that
        // would otherwise stall the logout page's scripts.
        mWebController.getWebView().resumeTimers();
        mWebController.loadUrl(url);
    }


    public void logoutWithoutAlert() {
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Logout.aspx";
        logOutFail = false;
        mWebController.getWebView().resumeTimers();
        mWebController.loadUrl(url + "?noalert=Y");
    }

    public static QooWebLoadInfoData getWebHeaderInfoData(Context con) {
        QooWebLoadInfoData infoData = new QooWebLoadInfoData();
        infoData.setJaehuId(QsmApplication.sAppResInfo.getJaehuId());
        infoData.setLangCode(QsmUtils.getLangCode());

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Sytador-Location-Info", QsmUtils.getLocationInfo(con));
        headerMap.put("Sytador-Network-State", QsmUtils.getNetworkState(con));
        headerMap.put("Sytador-Gender", QsmPrefLogin.getInstance(con).getGenderValue());
        infoData.setHeaderInfo(headerMap);

        return infoData;
    }

    //데이터들 초기화
    private void initLoginData(Context con) {

        QsmPrefLogin.getInstance(con).resetLoginState();
        CookieManager.getInstance().removeAllCookies(null);
        MainDataRequester.getsInstance().clearData();
        mWebController.destroyWebview();
        WebviewHoler.initWebController(QsmApplication.sAppContext);

        logOutFinished();
    }

}
