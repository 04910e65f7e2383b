package net.sytador.qlibrary.web;

import android.webkit.WebView;

/**
 * Told by QooWebviewClient when the main page fails to load.
 */
public interface QooWebClientListener {
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
