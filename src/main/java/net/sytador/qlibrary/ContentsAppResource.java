package net.sytador.qlibrary;

/**
 * The app's resource info (site, API, ids of the app) as the library sees it. The app's resource
 * data class implements it; QooWebviewClient is handed one.
 */
public interface ContentsAppResource {
    String getAppName();

    String getSiteUrl();

    String getOpenApiUrl();

    String getJaehuId();

    String getTrackerAdvId();

    String getSytadorAppCode();

    String getCurrency();

    String getContentsSiteCode();

    String getTimeZone();

    String getSiteCookieDomain();

    String getApiKey();

    String getFacebookAppID();

    String getPushServiceType();

    void setPushServiceType(String pushServiceType);

    String getDeviceType();

    void setDeviceType(String deviceType);

    String getBlackBerryAppId();

    String getJaehuIdForSony();
}
