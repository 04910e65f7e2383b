package net.sytador.qlibrary.web;

import java.util.Map;

/**
 * What QooWebviewController sends with each page load: the jaehu id, the language code and extra
 * request headers.
 */
public class QooWebLoadInfoData {
    private String jaehuId;
    private String langCode;
    private Map<String, String> headerInfo;

    public String getJaehuId() {
        return jaehuId;
    }

    public void setJaehuId(String jaehuId) {
        this.jaehuId = jaehuId;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public Map<String, String> getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(Map<String, String> headerInfo) {
        this.headerInfo = headerInfo;
    }
}
