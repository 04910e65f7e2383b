/*
 * Runs the app under Robolectric against the seller server that TestSeller provides. It signs in
 * as the -Daccount account (master by default) by calling the login page's bridge as the page's
 * script would, then opens the main screen. It prints each visible text of the main screen and of
 * the opened side menu, and saves each as a PNG under target. TestSeller's idleUntil is how each
 * step waits for the app's asynchronous work.
 */
package net.sytador.qsm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonObject;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import net.sytador.qlibrary.web.QooJsBridge;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.view.QsmDrawerLayout;
import net.sytador.qsm.web.WebActivity;
import net.sytador.qsm.web.WebviewHoler;

/**
 * The README's start command (not part of the test run): the app against the seller-server stand-in, signed in as
 * -Daccount (master by default) through the login page's bridge call; prints what the main screen and the side menu
 * show and writes target/main-screen.png and target/side-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        String account = System.getProperty("account", "master");
        System.out.println("seller-server stand-in: " + TestSeller.server());

        // The same login page address the app opens, built from the site URL in the app's resource
        // info.
        String loginPage = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", loginPage)).setup().get();
        // WebActivity put this held WebView on screen, so its shadow shows what the activity
        // loaded and which bridges it registered.
        WebView webView = WebviewHoler.getWebView(web);
        System.out.println("login page: " + shadowOf(webView).getLastLoadedUrl());
        // The page's part: its form posts id and password, its script hands the answer to the bridge.
        JsonObject answer = TestSeller.login(account);
        ((QooJsBridge) shadowOf(webView).getJavascriptInterface("sytador"))
                .saveLoginKeyValue(answer.get("keyValue").getAsString(), true, answer.get("loginInfo").toString());
        // WebActivity handles the bridge call on the main thread, so wait until it has started the
        // main screen or is finishing.
        TestSeller.idleUntil(() -> shadowOf(web).getNextStartedActivity() != null || web.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits until the main data holds a value, so the screen is printed and captured with
        // loaded content.
        TestSeller.idleUntil(() -> MainDataRequester.getsInstance().getMainData().getValue() != null);
        View screen = main.getWindow().getDecorView();
        show("Main screen (" + account + ")", screen, "target/main-screen.png");

        ((QsmDrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        TestSeller.idleUntil(() -> true);
        show("Side menu", main.findViewById(R.id.sideMenuView), "target/side-menu.png");
        ((QsmDrawerLayout) main.findViewById(R.id.drawerLayout)).closeDrawer(GravityCompat.START, false);
    }

    private static void show(String title, View view, String png) throws Exception {
        System.out.println("== " + title);
        print(view);
        // The whole window is drawn, not just the given view, so each image is as large as the
        // root view set by the screen qualifiers and includes the rest of the screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        view.getRootView().draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + png);
    }

    private static void print(View view) {
        // Depth-first walk that skips hidden views and their children; each non-empty TextView
        // prints as one line indented by two spaces.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
