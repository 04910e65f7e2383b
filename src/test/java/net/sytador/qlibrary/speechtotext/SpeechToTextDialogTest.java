/*
 * Robolectric tests that drive SpeechToTextDialog through the shadow speech recognizer while
 * after() moves the main-looper clock forward. Each test opens the dialog in "en" on a fresh
 * activity and records every listener callback. The dialog has asked to listen by 500 ms, reports
 * a result about a second after it arrives, and keeps restarting on errors until a fail timeout
 * that falls between 10 and 10.6 seconds after opening.
 */
package net.sytador.qlibrary.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import net.sytador.qlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechToTextDialogTest {
    private final List<String> results = new ArrayList<>();
    private SpeechToTextDialog dialog;
    private TextView label;

    @Before
    public void open() {
        // The indicator bars animate while the dialog shows: frames must wait for the clock, or idling never ends.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new SpeechToTextDialog(activity, "en");
        // Each callback is flattened to "STATE:text", so a test can compare the whole sequence
        // with one assertion.
        dialog.setSpeechEventListener((state, text) -> results.add(state + ":" + text));
        dialog.show();
        label = dialog.findViewById(R.id.listener);
    }

    private static ShadowSpeechRecognizer recognizer() {
        // Looked up on every call, so it returns whichever recognizer the dialog created last.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static void after(long millis) {
        // Runs the main-looper tasks that fall due within the given time; the dialog's delays fire
        // only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Bundle heard(String... phrases) {
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        return heard;
    }

    private String text(int id) {
        return dialog.getContext().getString(id);
    }

    @Test
    public void recognisedPhraseIsShownThenReportedAsSuccessAndDialogCloses() {
        assertEquals(text(R.string.speech_please_tell), label.getText().toString());
        // By 500 ms the dialog has asked to listen, in the language it was built with.
        after(500);
        Intent asked = recognizer().getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("en", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognizer().triggerOnReadyForSpeech(new Bundle());
        assertEquals(text(R.string.speech_listening), label.getText().toString());

        recognizer().triggerOnResults(heard("new orders", "new order"));
        assertEquals("new orders", label.getText().toString());
        // The top phrase shows at once, but success is reported only after a delay, so nothing has
        // been recorded yet.
        assertTrue(results.isEmpty());

        after(1000);
        assertEquals(Arrays.asList("SUCCESS:new orders"), results);
        assertFalse(dialog.isShowing());
    }

    /** A result just before the fail timeout still succeeds; once closed, the bars stop and a late dismiss is harmless. */
    @Test
    public void lateResultSucceedsAndTheClosedDialogStopsItsBarsAndBearsADismiss() {
        // Ten seconds with no event is still inside the fail timeout, so the result below counts
        // as a success.
        after(10000);
        recognizer().triggerOnResults(heard("new orders"));
        after(1000);
        assertEquals(Arrays.asList("SUCCESS:new orders"), results);
        assertFalse(dialog.isShowing());

        dialog.dismiss();
        // the bars finish the cycle under way, frame by frame
        for (int i = 0; i < 6; i++) {
            after(500);
        }
        // All three bar animator sets must have stopped once the closed dialog is dismissed again.
        assertFalse(dialog.animSetY.isStarted() || dialog.indi2SetY.isStarted() || dialog.indi3SetY.isStarted());
    }

    @Test
    public void errorsUntilTimeoutShowRetryPromptThenTapListensAgainAndCloseReportsState() {
        after(500);
        Intent first = recognizer().getLastRecognizerIntent();
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        after(100);
        // An error restarts listening within 100 ms, which shows as a new recognizer intent.
        assertNotSame(first, recognizer().getLastRecognizerIntent());

        after(10000);
        // About 10.6 s of errors passes the fail timeout and shows the retry prompt, and a later
        // ready event does not replace it with the listening text.
        assertEquals(text(R.string.speech_do_not_understand_please_retry_speech), label.getText().toString());
        recognizer().triggerOnReadyForSpeech(new Bundle());
        assertEquals(text(R.string.speech_do_not_understand_please_retry_speech), label.getText().toString());

        Intent failed = recognizer().getLastRecognizerIntent();
        // Tapping the speech button resets the prompt and starts a new recognition within 500 ms.
        dialog.findViewById(R.id.btn_speech).performClick();
        assertEquals(text(R.string.speech_please_tell), label.getText().toString());
        after(500);
        assertNotSame(failed, recognizer().getLastRecognizerIntent());

        dialog.findViewById(R.id.close_btn).performClick();
        // Closing reports the READY state with the current prompt text rather than a success, and
        // hides the dialog.
        assertEquals(Arrays.asList("READY:" + text(R.string.speech_please_tell)), results);
        assertFalse(dialog.isShowing());
    }
}
