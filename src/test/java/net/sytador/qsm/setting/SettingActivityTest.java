/*
 * Robolectric tests of the settings screen, each signed in as master against the local server in
 * setUp. click() taps a view, runs the main looper and returns the latest alert dialog; ok()
 * presses its positive button and runs the looper again, because both the dialog and its click
 * results are posted. The tests cover the language dialog, the two check boxes being saved to
 * preferences, the hidden developer-mode entry with its URL dialog, and turning a menu off in the
 * menu-setting dialog.
 */
package net.sytador.qsm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestSeller.server();
        TestSeller.signIn("master");
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns whichever alert dialog was shown last, so a tap that shows none returns an earlier
     * dialog or null.
     */
    private static AlertDialog click(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // the dialog posts the click
        idle();
    }

    @Test
    public void showsTitlesLanguageDialogChangesTitleAndBackCloses() {
        String[] codes = ctx.getResources().getStringArray(R.array.language_codes);
        String[] names = ctx.getResources().getStringArray(R.array.language_names);
        // Seeding language index 1 makes the later pick of index 0 a visible change.
        QsmPreference.getInstance(ctx).setLanguage(codes[1]);
        SettingActivity a = open();

        SvcNationList.NationInfo nation = AppInfoManager.getInstance(ctx).getSelectedNationInfo();
        String nationTitle = ((TextView) a.findViewById(R.id.svcNationSelectedNameTextView)).getText().toString();
        // startsWith allows extra text after the nation name.
        assertTrue(nationTitle, nationTitle.startsWith(a.getString(nation.getNationNameResID())));
        TextView language = a.findViewById(R.id.languageText);
        assertEquals(names[1], language.getText().toString());

        // Item 0 of the language dialog stands for the first language code.
        shadowOf(click(a, R.id.settingLanguageLayer)).clickOnItem(0);
        idle();
        assertEquals(codes[0], QsmPreference.getInstance(ctx).getLanguage());
        assertEquals(names[0], language.getText().toString());

        a.findViewById(R.id.backButton).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void checkBoxesKeepTheirStateWhenReopened() {
        SettingActivity a = open();
        CheckBox login = a.findViewById(R.id.loginCheckBox);
        CheckBox push = a.findViewById(R.id.pushCheckBox);
        // Expected states are read from preferences instead of fixed, so the test does not depend
        // on which values were saved before.
        boolean keep = QsmPrefLogin.getInstance(ctx).isKeepLogin();
        boolean orderPush = QsmPreference.getInstance(ctx).isOrderPush();
        assertEquals(keep, login.isChecked());
        assertEquals(orderPush, push.isChecked());

        login.performClick();
        push.performClick();
        idle();
        assertEquals(!keep, QsmPrefLogin.getInstance(ctx).isKeepLogin());
        assertEquals(!orderPush, QsmPreference.getInstance(ctx).isOrderPush());

        // A second activity instance reads the saved values, so this shows the clicks were stored
        // in preferences and not just held by the first screen.
        SettingActivity reopened = open();
        assertEquals(!keep, ((CheckBox) reopened.findViewById(R.id.loginCheckBox)).isChecked());
        assertEquals(!orderPush, ((CheckBox) reopened.findViewById(R.id.pushCheckBox)).isChecked());
    }

    @Test
    public void fiveTitleTapsShowDeveloperModeWhoseDialogSavesUrls() {
        SettingActivity a = open();
        View developer = a.findViewById(R.id.developerMode);
        // Four title taps leave developer mode hidden, and the fifth shows it.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.topTitleView).performClick();
        }
        idle();
        assertEquals(View.GONE, developer.getVisibility());
        a.findViewById(R.id.topTitleView).performClick();
        idle();
        assertEquals(View.VISIBLE, developer.getVisibility());

        AlertDialog dialog = click(a, R.id.developerMode);
        // The dialog's view holds the site, API and upload URL fields as its first three children.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("http://127.0.0.1:9");
        ((EditText) fields.getChildAt(1)).setText(" http://127.0.0.1:9/api ");
        ((EditText) fields.getChildAt(2)).setText("");
        // The checks below show that surrounding spaces are trimmed and an empty field is saved as
        // empty.
        ok(dialog);

        QsmPreference pref = QsmPreference.getInstance(ctx);
        assertEquals("http://127.0.0.1:9", pref.getCurrentTestUrl());
        assertEquals("http://127.0.0.1:9/api", pref.getCurrentTestApi());
        assertTrue(TextUtils.isEmpty(pref.getCurrentTestUploadUrl()));
    }

    private boolean onMainMenu(int type) {
        // Null entries are skipped because the main list can contain them.
        for (MenuDatable menu : new MenuDataHelper(ctx).getMainMenuList()) {
            if (menu != null && menu.getInfo().getTYPE() == type) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void menuTurnedOffInMenuSettingIsGoneFromMainMenu() {
        SettingActivity a = open();
        assertTrue(onMainMenu(MenuDataHelper.MENU_TYPE_ORDERS));

        AlertDialog dialog = click(a, R.id.menuSettingLayout);
        // The first row starts checked; tapping it unchecks new orders before OK saves.
        assertTrue(dialog.getListView().isItemChecked(0));
        shadowOf(dialog).clickOnItem(0);   // new orders: first entry of the default list
        ok(dialog);

        // Only the unchecked type leaves the main menu; MENU_TYPE_QTY stays.
        assertFalse(onMainMenu(MenuDataHelper.MENU_TYPE_ORDERS));
        assertTrue(onMainMenu(MenuDataHelper.MENU_TYPE_QTY));
    }
}
