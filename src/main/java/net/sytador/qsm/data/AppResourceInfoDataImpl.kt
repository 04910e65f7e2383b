/*
 * Holds the app's resource configuration, filled from JSON by Gson through the SerializedName
 * keys, and serves it through the AppResourceInfoData overrides. Most getters return the parsed
 * field as it is. A few resolve their value on every call instead: the site and Open API URLs give
 * way to test values from QsmPreference, and the API key gives way to the login key from
 * QsmPrefLogin. Both preference stores are reached through QsmApplication.sAppContext. Device type
 * falls back to "Android", and it and the push service type can be changed after parsing.
 */
package net.sytador.qsm.data

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.QsmPreference

class AppResourceInfoDataImpl : AppResourceInfoData() {
    @SerializedName("openApiUrl")
    private var openApiUrl: String? = null

    @SerializedName("trackerAdvId")
    private var trackerAdvId: String? = null

    @SerializedName("jaehuId")
    private var jaehuId: String? = null

    @SerializedName("sytadorAppCode")
    private var sytadorAppCode: String? = null

    @SerializedName("currency")
    private var currency: String? = null

    @SerializedName("contentsSiteCode")
    private var contentsSiteCode: String? = null

    @SerializedName("timeZone")
    private var timeZone: String? = null

    @SerializedName("siteCookieDomain")
    private var siteCookieDomain: String? = null

    @SerializedName("apiKey")
    private var apiKey: String? = null

    /**
     * With no SerializedName, Gson's default naming maps this field from the JSON key appName.
     */
    private var appName: String? = null

    @SerializedName("siteUrl")
    private var siteUrl: String? = null

    @SerializedName("pushServiceType")
    private var pushServiceType: String? = null

    @SerializedName("deviceType")
    private var deviceType: String? = null

    @SerializedName("blackBerryAppId")
    private var blackBerryAppId: String? = null

    @SerializedName("jaehuIdForSony")
    private var jaehuIdForSony: String? = null

    private val facebookAppID = "YOUR_FACEBOOK_APP_ID"


    /**
     * Gives "" instead of null when no name was parsed.
     */
    override fun getAppName(): String {
        return appName ?: ""
    }

    // A test URL stored in preferences overrides the configured site URL
    override fun getSiteUrl(): String? {
        if (TextUtils.isEmpty(siteDomain)) {
            siteDomain = "http://$siteUrl"
        }
        // A non-empty test URL wins on every call, and the cached siteDomain is left untouched, so
        // clearing the preference restores the configured URL.
        return if (TextUtils.isEmpty(QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentTestUrl())) siteDomain
        else QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentTestUrl()
    }

    override fun getOpenApiUrl(): String? {
        // Same override rule as getSiteUrl, but using the test API preference and without a cached
        // prefix.
        return if (TextUtils.isEmpty(QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentTestApi())) openApiUrl
        else QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentTestApi()
    }

    override fun getJaehuId(): String? {
        return jaehuId
    }

    override fun getTrackerAdvId(): String? {
        return trackerAdvId
    }

    override fun getSytadorAppCode(): String? {
        return sytadorAppCode
    }

    override fun getCurrency(): String? {
        return currency
    }

    override fun getContentsSiteCode(): String? {
        return contentsSiteCode
    }

    override fun getTimeZone(): String? {
        return timeZone
    }

    override fun getSiteCookieDomain(): String {
        // Null and "" both come back as "", so callers never receive null here.
        return if (!TextUtils.isEmpty(siteCookieDomain)) siteCookieDomain!! else ""
    }

    // The key of the logged-in user takes precedence over the default API key
    override fun getApiKey(): String? {
        // The login key is read fresh on each call, so logging in or out changes the key without
        // rebuilding this object.
        val loginKeyValue: String? = QsmPrefLogin.getInstance(QsmApplication.sAppContext).getLoginKeyValue()
        return if (TextUtils.isEmpty(loginKeyValue)) apiKey else loginKeyValue
    }

    override fun getFacebookAppID(): String {
        return facebookAppID
    }

    override fun getPushServiceType(): String? {
        return pushServiceType
    }

    override fun setPushServiceType(pushServiceType: String?) {
        this.pushServiceType = pushServiceType
    }

    override fun getDeviceType(): String? {
        // Null or empty becomes "Android" and is stored. After setDeviceType(null), the next read
        // turns it back into "Android".
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "Android"
        }
        return deviceType
    }

    override fun setDeviceType(deviceType: String?) {
        this.deviceType = deviceType
    }

    override fun getBlackBerryAppId(): String? {
        return blackBerryAppId
    }

    override fun getJaehuIdForSony(): String? {
        return jaehuIdForSony
    }

}
