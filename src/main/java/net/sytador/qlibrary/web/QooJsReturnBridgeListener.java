package net.sytador.qlibrary.web;

/**
 * Receives the values that scripts send back through the "sytador_return" bridge, keyed by the
 * function id the script was built with.
 */
public interface QooJsReturnBridgeListener {
    void returnResult(int functionID, String result);
    void returnResultForBool(int functionID, boolean result);
}
