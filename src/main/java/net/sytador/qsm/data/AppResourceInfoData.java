/*
 * Abstract base that redeclares each ContentsAppResource method as abstract and adds a siteDomain
 * field for subclasses. The concrete AppResourceInfoDataImpl, parsed from the raw JSON resource,
 * supplies the values, and library classes such as QooWebviewClient receive it as a
 * ContentsAppResource.
 */
package net.sytador.qsm.data;

import net.sytador.qlibrary.ContentsAppResource;

/**
 * 앱 리소스 설정 정보 (res/raw/app_resource_info.json).
 * siteDomain keeps the site URL with its scheme once AppResourceInfoDataImpl has built it.
 */
public abstract class AppResourceInfoData implements ContentsAppResource {
    /**
     * Protected and not final, so a subclass fills it in; nothing in this class sets it.
     */
    protected String siteDomain;

    public abstract String getAppName();

    public abstract String getSiteUrl();

    public abstract String getOpenApiUrl();

    public abstract String getJaehuId();

    public abstract String getTrackerAdvId();

    public abstract String getSytadorAppCode();

    public abstract String getCurrency();

    public abstract String getContentsSiteCode();

    public abstract String getTimeZone();

    public abstract String getSiteCookieDomain();

    public abstract String getApiKey();

    public abstract String getFacebookAppID();

    public abstract String getPushServiceType();

    public abstract void setPushServiceType(String pushServiceType);

    public abstract String getDeviceType();

    public abstract void setDeviceType(String deviceType);

    public abstract String getBlackBerryAppId();

    public abstract String getJaehuIdForSony();
}
