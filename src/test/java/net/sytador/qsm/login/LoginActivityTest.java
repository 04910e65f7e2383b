/*
 * Drives the login screen's site and language lists with Robolectric. Preferences are first seeded
 * with the first code of each array; the activity is built, and the test picks the last row of
 * each list and presses start. The start button must save both choices and open the web screen on
 * the login page of the server set up by TestSeller.server().
 */
package net.sytador.qsm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static boolean checked(RecyclerView list, int row) {
        // Rows are read as the RecyclerView's laid-out children; the child-count checks below
        // confirm that every item is laid out, so a child index equals its position.
        return ((Checkable) list.getChildAt(row)).isChecked();
    }

    /** Signed out: both lists shown with the saved choice checked; one row per list picked; START saves and opens the login page. */
    @Test
    public void startSavesChosenSiteAndLanguageAndOpensLoginPage() throws Exception {
        String base = TestSeller.server();
        Resources res = QsmApplication.sAppContext.getResources();
        String[] sites = res.getStringArray(R.array.svc_nation_codes);
        String[] langs = res.getStringArray(R.array.language_codes);
        QsmPreference pref = QsmPreference.getInstance(QsmApplication.sAppContext);
        pref.setCurrentSiteCode(sites[0]);
        pref.setSelectedSvcNation(sites[0]);
        pref.setLanguage(langs[0]);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs posted work so both lists are laid out and checked before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView siteList = activity.findViewById(R.id.login_site_recycler_view);
        RecyclerView langList = activity.findViewById(R.id.login_language_recycler_view);
        assertEquals(sites.length, siteList.getChildCount());
        assertEquals(langs.length, langList.getChildCount());
        assertTrue(checked(siteList, 0) && checked(langList, 0));
        assertEquals(res.getStringArray(R.array.language_names)[0], ((TextView) langList.getChildAt(0)).getText().toString());

        int site = sites.length - 1;
        int lang = langs.length - 1;
        // Picking the last row moves the check away from row 0, so each list keeps exactly one
        // checked row.
        siteList.getChildAt(site).performClick();
        langList.getChildAt(lang).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(siteList, site) && checked(langList, lang));
        assertFalse(checked(siteList, 0) || checked(langList, 0));

        activity.findViewById(R.id.login_start_button).performClick();
        assertEquals(sites[site], pref.getCurrentSiteCode());
        assertEquals(langs[lang], pref.getLanguage());
        // Start also changes the selected service nation away from the seeded value.
        assertNotEquals(sites[0], pref.getSelectedSvcNation());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The login URL is built from the test site URL, so it begins with the server's base.
        assertEquals(base + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx", next.getStringExtra("url"));
    }
}
