package net.sytador.qlibrary.web;

import android.webkit.JavascriptInterface;

/**
 * The "sytador_return" object of a page: scripts built by the app send their values back through
 * it, keyed by the function id the script was built with.
 */
public class QooJsReturnBridge {
    private QooJsReturnBridgeListener mListener;

    public void setExecuteListener(QooJsReturnBridgeListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public void returnResult(int functionID, String result) {
        if (mListener != null) {
            mListener.returnResult(functionID, result);
        }
    }

    @JavascriptInterface
    public void returnResultForBool(int functionID, boolean result) {
        if (mListener != null) {
            mListener.returnResultForBool(functionID, result);
        }
    }
}
