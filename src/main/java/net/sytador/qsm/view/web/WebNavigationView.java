package net.sytador.qsm.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom navigation bar of the web pages; the settings layout holds it as a plain container.
 */
public class WebNavigationView extends LinearLayout {

    public WebNavigationView(Context context) {
        super(context);
    }

    public WebNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
