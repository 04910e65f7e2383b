/*
 * A modal loading dialog that shows only a spinner, with no title and a transparent window
 * background, so the spinner floats over the screen.
 */
package net.sytador.qsm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 화면 가운데 원형 ProgressBar 만 보이는 로딩 다이얼로그.
 */
public class CommLoadingDialog extends Dialog {
    public CommLoadingDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView adds content, or the window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Neither back press nor outside taps close it, so the caller has to dismiss it.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
