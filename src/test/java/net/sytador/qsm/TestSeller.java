package net.sytador.qsm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

import sellerserver.SellerServer;

/** Test helper: the seller-server stand-in on 127.0.0.1, reached through the developer-mode test URLs. */
public final class TestSeller {
    private static SellerServer sServer;

    private TestSeller() {
    }

    /** Starts the stand-in once per JVM and points this test's app at it; returns its base URL. */
    public static String server() {
        if (sServer == null) {
            sServer = SellerServer.start(0);
        }
        String base = "http://127.0.0.1:" + sServer.port();
        QsmPreference pref = QsmPreference.getInstance(QsmApplication.sAppContext);
        pref.setCurrentTestUrl(base);
        pref.setCurrentTestApi(base + "/api");
        pref.setCurrentTestUploadUrl(base + "/FileUpload/Upload.aspx");
        return base;
    }

    /** The stand-in's answer to a login with this id (password id + "123"), as the login page receives it. */
    public static JsonObject login(String id) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server() + "/GMKT.INC.Gsm.Web/Mobile/LoginProc.aspx").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(("id=" + URLEncoder.encode(id, "UTF-8") + "&pw=" + URLEncoder.encode(id + "123", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = con.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs in as the page's bridge call would store it; returns the login key. */
    public static String signIn(String id) throws Exception {
        JsonObject answer = login(id);
        String key = answer.get("keyValue").getAsString();
        QsmPrefLogin.getInstance(QsmApplication.sAppContext).saveLoginKeyValue(key, true, answer.get("loginInfo").toString());
        return key;
    }

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition's last value. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
