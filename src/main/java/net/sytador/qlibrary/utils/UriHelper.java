package net.sytador.qlibrary.utils;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a URL from a base that already ends with "?" and the added pairs: base + "k=v" joined by "&".
 */
public class UriHelper {
    private final String mBase;
    private final StringBuilder mQuery = new StringBuilder();

    public UriHelper(String base) {
        mBase = base;
    }

    /**
     * With encode the key and value are URL-encoded as UTF-8; otherwise they are taken as given. A
     * null value is sent empty.
     */
    public void addParameter(String key, String value, boolean encode) {
        String v = value == null ? "" : value;
        if (encode) {
            key = encode(key);
            v = encode(v);
        }
        if (mQuery.length() > 0) {
            mQuery.append('&');
        }
        mQuery.append(key).append('=').append(v);
    }

    public Uri getUri() {
        return Uri.parse(mBase + mQuery);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
