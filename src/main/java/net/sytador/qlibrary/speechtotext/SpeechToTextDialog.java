/*
 * Shows a full-screen voice-search dialog that starts listening by itself, shows what was heard
 * and then closes or offers a retry. A Handler drives the session: a start message begins
 * recognition 500 ms after the prompt appears, and a timeout message 10 s later turns the dialog
 * into its retry state. The recognizer callbacks feed that Handler. An error restarts listening,
 * and a result shows a check icon, then posts a success message that closes the dialog. Closing by
 * button, back key or success reports the state and on-screen text to the registered listener.
 * Three indicator bars bounce in a one-second loop while the dialog shows.
 */
package net.sytador.qlibrary.speechtotext;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;

import net.sytador.qlibrary.R;
import net.sytador.qlibrary.speechtotext.SpeechConstant.CALL_BACK;
import net.sytador.qlibrary.speechtotext.SpeechConstant.STATE;

public class SpeechToTextDialog extends Dialog implements RecognitionListener {

    /**
     * Set in the constructors and used for strings, the package-name branding check, display
     * metrics and creating the recognizer.
     */
    Context mContext;
    /**
     * Created in setDialogView and again in onStart when null; set to null by onStop and dismiss
     * after being destroyed.
     */
    SpeechRecognizer mRecognizer;
    /**
     * Language sent as EXTRA_LANGUAGE; when empty or null, setDialogView fills it with the system
     * default locale's language.
     */
    String mLocale;
    SpeechEventListener speechEventListener;

    AnimatorSet animSetY;
    AnimatorSet indi2SetY;
    AnimatorSet indi3SetY;

    ImageButton speechBtn;

    /**
     * The 8 dp and 50 dp sizes in pixels; at a display density of 2.0 these are 16 and 100.
     */
    float circleY;
    float maxY;

    TextView messageText;

    View indicator;
    View indicator2;
    View indicator3;

    LinearLayout loadingView;

    /**
     * Null until the first onSpeech, then READY while listening, FAIL after a timeout and SUCCESS
     * after a result; onSpeech acts only from null or FAIL.
     */
    SpeechConstant.STATE currentState;

    /**
     * Runs the session on message codes: SPEECH starts listening, SPEECH_SUCCESS closes, and any
     * other code (the SPEECH_FAIL timeout) switches to the retry state. onBackPressed sets this
     * field to null, which is why every use checks for null first.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CALL_BACK.SPEECH.getNumber()) {
                if (callback != null) {
                    // Dropping queued duplicates keeps one start from being followed by another;
                    // the pending timeout stays queued, so it still fires if starting throws here.
                    callback.removeMessages(CALL_BACK.SPEECH.getNumber());
                    callback.removeMessages(CALL_BACK.SPEECH_SUCCESS.getNumber());
                }
                try {
                    Log.i("Speech", "Locale : " + mLocale);

                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mLocale);
                    if (mRecognizer != null)
                        mRecognizer.startListening(intent);
                    loadingView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else if (msg.what == CALL_BACK.SPEECH_SUCCESS.getNumber()) {
                if (callback != null) {
                    // Clearing everything, including the timeout, keeps a queued SPEECH_FAIL from
                    // running on a closing dialog.
                    callback.removeCallbacksAndMessages(null);
                }
                onBackPressed();
            } else {
                if (callback != null) {
                    callback.removeCallbacksAndMessages(null);
                }

                Log.i("Speech", "실패 : " + msg.what);

                messageText.setText(mContext.getString(R.string.speech_do_not_understand_please_retry_speech));
                if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
                    speechBtn.setImageResource(R.drawable.quube_voicesearch_retry_selector);
                } else {
                    speechBtn.setImageResource(R.drawable.qoo10_voicesearch_retry_selector);
                }
                if (mRecognizer != null) {
                    // The recognizer is cancelled but not destroyed, so a retry through onSpeech
                    // can reuse it.
                    mRecognizer.stopListening();
                    mRecognizer.cancel();
                }
                currentState = STATE.FAIL;
                loadingView.setVisibility(View.GONE);
            }

        }

    };

    /**
     * Keeps the application context and no locale, so the language falls back to the system
     * default.
     */
    public SpeechToTextDialog(Context context) {
        super(context, R.style.FullDialogTheme);
        this.mContext = context.getApplicationContext();
        setDialogView();
    }

    /**
     * Keeps the given context and uses the given locale when it is not empty.
     */
    public SpeechToTextDialog(Context context, String locale) {
        super(context, R.style.FullDialogTheme);
        this.mContext = context;
        this.mLocale = locale;
        setDialogView();
    }

    /**
     * Before API 23 the light-status-bar flag is not available, so the bar is black to keep its
     * light icons readable; from API 23 on it is white with dark icons.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.setStatusBarColor(Color.BLACK);
            }
        }
    }

    private void setDialogView() {
        setContentView(getLayoutInflater().inflate(R.layout.view_speech_to_text, null));
        changeStatusBarColor();
        messageText = findViewById(R.id.listener);

        speechBtn = findViewById(R.id.btn_speech);

        indicator = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        indicator3 = findViewById(R.id.indicator3);

        loadingView = findViewById(R.id.loading_viwe);
        RelativeLayout backgroundLayout = findViewById(R.id.background);
        ImageButton closeButton = findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        speechBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeech(v);
            }
        });

        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(this);

        // Listening starts as soon as the view is built: currentState is still null, so onSpeech
        // posts the start in 500 ms and the timeout in 10.5 s.
        onSpeech(messageText);

        if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
            backgroundLayout.setBackgroundResource(R.drawable.quube_voicesearch_layer_bg);
            indicator.setBackgroundResource(R.drawable.quube_indicator_voice_loading);
            indicator2.setBackgroundResource(R.drawable.quube_indicator_voice_loading);
            indicator3.setBackgroundResource(R.drawable.quube_indicator_voice_loading);
            speechBtn.setImageResource(R.drawable.quube_voicesearch_img);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.qoo10_voicesearch_layer_bg);
            indicator.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);
            indicator2.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);
            indicator3.setBackgroundResource(R.drawable.qoo10_indicator_voice_loading);
            speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
        }

        anim();
        anim2();
        anim3();

        circleY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        maxY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources().getDisplayMetrics());

        // This runs after onSpeech but before the delayed SPEECH message reads mLocale, so the
        // fallback language is in place when listening starts.
        if (TextUtils.isEmpty(mLocale)) {
            mLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        }
    }

    public void setSpeechEventListener(SpeechEventListener speechEventListener) {
        this.speechEventListener = speechEventListener;
    }

    /**
     * This rebuilds the recognizer after onStop has destroyed it and set it to null, and restarts
     * the indicator bars, which stop once the dialog no longer shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mRecognizer.setRecognitionListener(this);
        }
        if (!animSetY.isStarted()) {
            anim();
            anim2();
            anim3();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
        } catch (Exception e) {
        }
        mRecognizer = null;
        if (callback != null) {
            callback.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }
        } catch (Exception e) {
        }

        mRecognizer = null;
        if (callback != null) {
            callback.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Tapping the button while READY or SUCCESS does nothing; from FAIL it starts a new round with
     * its own 10 s window. Example: a tap at time t starts listening at t+0.5 s, and the timeout
     * fails the round at t+10.5 s unless a result comes first.
     */
    public void onSpeech(View view) {
        if (currentState == null || currentState == STATE.FAIL) {
            messageText.setText(mContext.getString(R.string.speech_please_tell));
            if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
                speechBtn.setImageResource(R.drawable.quube_voicesearch_img);
            } else {
                speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
            }
            if (callback != null) {
                callback.sendEmptyMessageDelayed(CALL_BACK.SPEECH.getNumber(), 500);
                callback.sendEmptyMessageDelayed(CALL_BACK.SPEECH_FAIL.getNumber(), 10500);
            }
            // Marked READY at once so that a second tap within the 500 ms before listening starts
            // cannot queue a second round.
            currentState = STATE.READY;
        }
    }

    public void onCloseClick() {
        onBackPressed();
    }

    /**
     * Also reached from the close button and from the success message; the listener receives the
     * state together with the text on screen, which is the recognised phrase after SUCCESS and a
     * prompt otherwise.
     */
    @Override
    public void onBackPressed() {
        if (speechEventListener != null) {
            speechEventListener.onResult(currentState, messageText.getText().toString());
        }

        super.onBackPressed();
        try {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
                mRecognizer.cancel();
                mRecognizer.destroy();
            }

            // With the Handler gone, later recognizer callbacks such as onError or onResults can
            // no longer queue restarts or closes.
            callback = null;
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        // A late ready callback after the timeout must not replace the retry prompt with the
        // listening text.
        if (currentState != STATE.FAIL) {
            messageText.setText(mContext.getString(R.string.speech_listening));
            if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
                speechBtn.setImageResource(R.drawable.quube_voicesearch_img);
            } else {
                speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img);
            }
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    /**
     * Any recognizer error restarts listening at once while the round is not failed, and the
     * timeout stays queued. Example: errors at 2 s and 6 s each restart, and the round still fails
     * at 10.5 s without a result.
     */
    @Override
    public void onError(int error) {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
        }

        if (currentState != STATE.FAIL) {
            if (callback != null) {
                callback.sendEmptyMessageDelayed(CALL_BACK.SPEECH.getNumber(), 0);
            }
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        // Only the first candidate is shown and reported.
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        messageText.setText(String.valueOf(results.get(0)));

        if (mContext.getPackageName().equalsIgnoreCase("xyz.quube.mobile")) {
            speechBtn.setImageResource(R.drawable.quube_voicesearch_img_check);
        } else {
            speechBtn.setImageResource(R.drawable.qoo10_voicesearch_img_check);
        }

        loadingView.setVisibility(View.GONE);

        if (mRecognizer != null) {
            mRecognizer.stopListening();
            mRecognizer.cancel();
            mRecognizer.destroy();
        }

        // The check icon stays visible for 1 s before SPEECH_SUCCESS closes the dialog, so the
        // fail timeout must not fire in between.
        if (callback != null) {
            callback.removeMessages(CALL_BACK.SPEECH_FAIL.getNumber());
            callback.sendEmptyMessageDelayed(CALL_BACK.SPEECH_SUCCESS.getNumber(), 1000);
        }
        currentState = STATE.SUCCESS;
    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {

    }

    /**
     * Bar one grows from 0.2 to full height over 0 to 500 ms and shrinks back over 500 to 1000 ms.
     * Each run builds a new set and stores it in animSetY, which onStart checks.
     */
    private void anim() {

        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(indicator, "scaleY", 0.2f, 1.0f);
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(indicator, "scaleY", 1.0f, 0.2f);

        growAnimator.setDuration(500);

        shrinkAnimator.setStartDelay(500);
        shrinkAnimator.setDuration(500);

        animSetY = new AnimatorSet();
        animSetY.setInterpolator(new LinearInterpolator());
        animSetY.playTogether(growAnimator, shrinkAnimator);

        // Each end restarts the set, so the bounce loops for as long as the dialog shows.
        animSetY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) anim();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animSetY.start();
    }

    /**
     * Bar two starts at half height, so it is out of step with bar one: up to full by 250 ms, down
     * to 0.2 by 750 ms and back to 0.5 at 1000 ms. The cycle also lasts 1000 ms, so the three bars
     * keep the same phase gap in every loop.
     */
    private void anim2() {

        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(indicator2, "scaleY", 0.5f, 1.0f);
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(indicator2, "scaleY", 1.0f, 0.2f);
        ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(indicator2, "scaleY", 0.2f, 0.5f);

        growAnimator.setDuration(250);

        shrinkAnimator.setStartDelay(250);
        shrinkAnimator.setDuration(500);

        settleAnimator.setStartDelay(750);
        settleAnimator.setDuration(250);

        indi2SetY = new AnimatorSet();
        indi2SetY.setInterpolator(new LinearInterpolator());
        indi2SetY.playTogether(growAnimator, shrinkAnimator, settleAnimator);

        indi2SetY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) anim2();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        indi2SetY.start();
    }

    /**
     * Bar three mirrors bar one, shrinking from full to 0.2 over 0 to 500 ms and growing back over
     * 500 to 1000 ms, so the two outer bars move in opposite directions.
     */
    private void anim3() {

        ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(indicator3, "scaleY", 1.0f, 0.2f);
        ObjectAnimator growAnimator = ObjectAnimator.ofFloat(indicator3, "scaleY", 0.2f, 1.0f);

        shrinkAnimator.setDuration(500);

        growAnimator.setStartDelay(500);
        growAnimator.setDuration(500);

        indi3SetY = new AnimatorSet();
        indi3SetY.setInterpolator(new LinearInterpolator());
        indi3SetY.playTogether(shrinkAnimator, growAnimator);

        indi3SetY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) anim3();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        indi3SetY.start();
    }

}
