/*
 * Sets up process-wide state when the app starts: the application context, the app resource info
 * parsed with Gson from a raw JSON resource, the night mode from preferences, and a logout of any
 * session not marked keep-login. It also keeps a static list of activities that screens push and
 * pop, with the last entry treated as the top.
 */
package net.sytador.qsm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import net.sytador.qsm.data.AppResourceInfoDataImpl;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

public class QsmApplication extends Application {
    public static Context sAppContext;
    public static AppResourceInfoDataImpl sAppResInfo;

    // 웹 화면 스택 (the last one is the top)
    private static final ArrayList<Activity> sActivityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        sAppResInfo = readAppResourceInfo();
        sActivityStack.clear();

        AppCompatDelegate.setDefaultNightMode(QsmPreference.getInstance(this).getDisplayMode());

        // 로그인 유지가 아니면 앱 시작 시 로그아웃 상태로.
        QsmPrefLogin prefLogin = QsmPrefLogin.getInstance(this);
        // Only a logged-in session without keep-login is reset, so a kept login survives an app
        // restart.
        if (prefLogin.isLoginState() && !prefLogin.isKeepLogin()) {
            prefLogin.resetLoginState();
        }
    }

    private AppResourceInfoDataImpl readAppResourceInfo() {
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.app_resource_info), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, AppResourceInfoDataImpl.class);
        } catch (IOException e) {
            // An unreadable resource stops startup here instead of leaving sAppResInfo null.
            throw new IllegalStateException("app_resource_info can not be read", e);
        }
    }

    public static void addActivityStack(Activity activity) {
        sActivityStack.add(activity);
    }

    public static void removeActivityStack(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * Removes the last entry whichever activity calls it; on an empty stack nothing happens.
     */
    public static void removeCurrentActivityStack() {
        if (!sActivityStack.isEmpty()) {
            sActivityStack.remove(sActivityStack.size() - 1);
        }
    }

    /**
     * The activity below the top of the stack, or null.
     */
    public static Activity getParentActivity() {
        // With the stack [A, B, C], size is 3 and B at index 1 is returned; with one entry or none
        // there is no parent.
        int size = sActivityStack.size();
        return size > 1 ? sActivityStack.get(size - 2) : null;
    }
}
