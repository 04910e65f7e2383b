/*
 * Exposes page-callable methods that forward each call to one QooJsBridgeExcListener.
 * checkInstallQtalk answers at once on the calling thread, while each void method goes through
 * onMain, which runs the call on the main thread. The listener given to setExecuteListener can be
 * replaced at any time. With no listener set, void calls are dropped and checkInstallQtalk returns
 * false.
 */
package net.sytador.qlibrary.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The "sytador" object of a page: each call is handed to the QooJsBridgeExcListener. The WebView
 * calls these methods on its own thread, so calls without a result are passed on on the main
 * thread, where the listener may touch views.
 */
public class QooJsBridge {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private QooJsBridgeExcListener mListener;

    public void setExecuteListener(QooJsBridgeExcListener listener) {
        mListener = listener;
    }

    /**
     * The null check happens when the call arrives, so nothing is posted to the main thread when
     * no listener is set.
     */
    private void onMain(Runnable call) {
        if (mListener == null) {
            return;
        }
        // A call already on the main thread runs at once; a call from any other thread, such as
        // the WebView's bridge thread, is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mMainHandler.post(call);
        }
    }

    @JavascriptInterface
    public boolean checkInstallQtalk() {
        // A JavaScript interface method returns its value straight to the page, so this one cannot
        // be posted; it yields false when no listener is set.
        return mListener != null && mListener.checkInstallQtalk();
    }

    @JavascriptInterface
    public void uploadReviewImage() {
        onMain(() -> mListener.uploadReviewImage());
    }

    @JavascriptInterface
    public void uploadReviewImage(String params, String callback, String id) {
        onMain(() -> mListener.uploadReviewImage(params, callback, id));
    }

    @JavascriptInterface
    public void uploadReviewImage(String params, String callback, String id, String pickerType) {
        onMain(() -> mListener.uploadReviewImage(params, callback, id, pickerType));
    }

    @JavascriptInterface
    public void uploadReviewImage(String params, String callback, String id, int type, String pickerType) {
        onMain(() -> mListener.uploadReviewImage(params, callback, id, type, pickerType));
    }

    @JavascriptInterface
    public void saveLoginKeyValue(String keyValue) {
        onMain(() -> mListener.saveLoginKeyValue(keyValue));
    }

    @JavascriptInterface
    public void saveLoginKeyValue(String keyValue, boolean isKeep) {
        onMain(() -> mListener.saveLoginKeyValue(keyValue, isKeep));
    }

    @JavascriptInterface
    public void saveLoginKeyValue(String keyValue, boolean isKeep, String loginInfoJson) {
        onMain(() -> mListener.saveLoginKeyValue(keyValue, isKeep, loginInfoJson));
    }
}
