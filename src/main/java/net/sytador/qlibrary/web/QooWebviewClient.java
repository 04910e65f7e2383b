package net.sytador.qlibrary.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.sytador.qlibrary.ContentsAppResource;

/**
 * Hands the page events to the four "_" methods and tells the QooWebClientListener of a main-page
 * load error.
 */
public abstract class QooWebviewClient extends WebViewClient {
    protected final Context mContext;
    protected final ContentsAppResource mAppResource;
    private QooWebClientListener mWebClientListener;

    public QooWebviewClient(Context context, ContentsAppResource appResource) {
        mContext = context;
        mAppResource = appResource;
    }

    public void setOnWebClientListener(QooWebClientListener listener) {
        mWebClientListener = listener;
    }

    public abstract void _shouldOverrideUrlLoading(WebView view, String url);

    public abstract void _onPageStarted(WebView view, String url, Bitmap favicon);

    public abstract void _onPageFinished(WebView view, String url);

    public abstract void _onLoadResource(WebView view, String url);

    /**
     * The app sees every navigation first. http(s) pages are then loaded by the WebView itself;
     * any other scheme (app links, market:, intent:) is left to the app and not loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        _shouldOverrideUrlLoading(view, url);
        return !URLUtil.isNetworkUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        _onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        _onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        _onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mWebClientListener != null) {
            mWebClientListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Only a failure of the main page counts; failed images or scripts of a page are not reported.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }
}
