package net.sytador.qsm.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * 웹 화면이 쓰는 WebView를 보관한다. 로그아웃 후 initWebController로 새로 만들어 이전 로그인의 페이지가 남지 않게 한다.
 */
public class WebviewHoler {
    private static WebView sWebView;

    public static void initWebController(Context con) {
        if (sWebView != null) {
            sWebView.destroy();
        }
        sWebView = new WebView(con.getApplicationContext());
    }

    public static WebView getWebView(Context con) {
        if (sWebView == null) {
            sWebView = new WebView(con.getApplicationContext());
        }
        return sWebView;
    }
}
