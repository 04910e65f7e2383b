package net.sytador.qsm.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import net.sytador.qsm.QsmApplication;

public class QsmUtils {

    /**
     * The QPostPro build of the app is told by its package name.
     */
    public static boolean isQPostProApp() {
        return QsmApplication.sAppContext.getPackageName().toLowerCase(Locale.US).contains("qpostpro");
    }

    public static boolean isInstalledApplication(Context con, String packageName) {
        try {
            con.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dipToPx(Context con, float dip) {
        return Math.round(dip * con.getResources().getDisplayMetrics().density);
    }

    public static void moveToWebBrowser(Context con, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    /**
     * Opens the app of the package, or its store page when it is not installed.
     */
    public static void moveToOtherApplication(Context con, String packageName) {
        Intent intent = con.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    /**
     * The WebView's user agent with the app and its version appended.
     */
    public static String getCustomUserAgent(Context con) {
        String versionName = "";
        try {
            versionName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return WebSettings.getDefaultUserAgent(con) + " qsm_android/" + versionName;
    }

    /**
     * The language chosen in the settings, else the device's.
     */
    public static String getLangCode() {
        String language = QsmPreference.getInstance(QsmApplication.sAppContext).getLanguage();
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * "latitude,longitude" of the last known location, "" without location permission or a fix.
     */
    public static String getLocationInfo(Context con) {
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * The type of the connected network ("WIFI", "MOBILE", ..), "NONE" when offline.
     */
    public static String getNetworkState(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
