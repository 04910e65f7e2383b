package net.sytador.qlibrary.speechtotext;

/**
 * Told when SpeechToTextDialog closes: its state then (null if it never started) and the text it
 * showed, which is the recognised phrase on SUCCESS.
 */
public interface SpeechEventListener {
    void onResult(SpeechConstant.STATE state, String text);
}
