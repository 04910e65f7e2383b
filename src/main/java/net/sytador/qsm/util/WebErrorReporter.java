package net.sytador.qsm.util;

import android.content.Context;
import android.os.Build;

/**
 * 웹뷰 에러 리포팅 내용
 */
public class WebErrorReporter {

    /**
     * The detail text of a web load error: the error, the page, the network and the device.
     */
    public static String getDetailMsg(Context con, int errorCode, String description, String failingUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode : ").append(errorCode).append("\n");
        sb.append("description : ").append(description).append("\n");
        sb.append("failingUrl : ").append(failingUrl).append("\n");
        sb.append("network : ").append(QsmUtils.getNetworkState(con)).append("\n");
        sb.append("userAgent : ").append(QsmUtils.getCustomUserAgent(con)).append("\n");
        sb.append("device : ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(")");
        return sb.toString();
    }
}
