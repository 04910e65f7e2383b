/*
 * A side-menu drawer that adds nothing to DrawerLayout; its two constructors let it be built in
 * code or inflated from XML.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 메인/설정 화면의 사이드 메뉴 DrawerLayout.
 */
public class QsmDrawerLayout extends DrawerLayout {

    public QsmDrawerLayout(Context context) {
        super(context);
    }

    public QsmDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
