/*
 * Immutable key and value pair, one extra parameter added to an upload address, both fixed at
 * construction.
 */
package net.sytador.qsm.camera.data;

/**
 * 업로드 주소에 붙는 파라미터 하나(key=value).
 */
public class ParamData {
    private final String key;
    private final String value;

    public ParamData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
