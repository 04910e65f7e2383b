/*
 * Base WebChromeClient that keeps the Context it was built with, for subclasses to use.
 */
package net.sytador.qlibrary.web;

import android.content.Context;
import android.webkit.WebChromeClient;

public class QooWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public QooWebChromeClient(Context context) {
        mContext = context;
    }
}
