/*
 * Resolves which service nation the app works in and switches it. getSelectedNationInfo reads the
 * stored login info and app preferences on each call and builds a NationInfo. changeSvcNation
 * writes the new choice, empties the shared main data and returns to MainActivity. Each
 * getInstance call makes a new object around the given context.
 */
package net.sytador.qsm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.data.MainDataRequester;

/**
 * 서비스 국가 선택 정보
 */
public class AppInfoManager {
    private Context mContext;

    private AppInfoManager(Context con) {
        mContext = con;
    }

    public static AppInfoManager getInstance(Context con) {
        return new AppInfoManager(con);
    }

    /**
     * The saved service nation, else the login's own nation, else the selected site, else the configured site.
     */
    public SvcNationList.NationInfo getSelectedNationInfo() {
        LoginInfoData loginInfo = QsmPrefLogin.getInstance(mContext).getLoginInfoValue();
        QsmPreference pref = QsmPreference.getInstance(mContext);

        String nationCode = pref.getSelectedSvcNation();
        if (TextUtils.isEmpty(nationCode) && loginInfo != null) {
            nationCode = loginInfo.getSvcNation();
        }
        if (TextUtils.isEmpty(nationCode)) {
            nationCode = pref.getCurrentSiteCode();
        }
        if (TextUtils.isEmpty(nationCode)) {
            nationCode = QsmApplication.sAppResInfo.getContentsSiteCode();
        }

        // index is the nation's position in the login's list, and 0 when the nation is not listed
        // or there is no list; for example, list [A, B] gives 1 for B and 0 for C.
        int index = 0;
        // Stays false without login info; otherwise true only when the chosen code is the login's
        // own service nation.
        boolean isOrigin = false;
        if (loginInfo != null) {
            isOrigin = nationCode.equals(loginInfo.getSvcNation());
            if (loginInfo.getSvcNations() != null) {
                index = Math.max(0, Arrays.asList(loginInfo.getSvcNations()).indexOf(nationCode));
            }
        }
        return new SvcNationList.NationInfo(index, nationCode, isOrigin);
    }

    /**
     * Saves the nation, drops the main data of the old one and brings the main screen back, which reloads.
     */
    public void changeSvcNation(Activity activity, String nationCode) {
        QsmPreference.getInstance(mContext).setSelectedSvcNation(nationCode);
        // Clearing before navigating means screens observing the shared data see null rather than
        // the old nation's data.
        MainDataRequester.getsInstance().clearData();

        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP hands
        // the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
