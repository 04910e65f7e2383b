package net.sytador.qlibrary.speechtotext;

public class SpeechConstant {

    /**
     * Message codes of SpeechToTextDialog's handler.
     */
    public enum CALL_BACK {
        SPEECH(1), SPEECH_SUCCESS(2), SPEECH_FAIL(3);

        private final int number;

        CALL_BACK(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * READY: listening or about to; SUCCESS: a phrase was recognised; FAIL: nothing understood in time.
     */
    public enum STATE {
        READY, SUCCESS, FAIL
    }
}
