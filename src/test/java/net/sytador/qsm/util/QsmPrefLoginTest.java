/*
 * Robolectric tests of QsmPrefLogin, which stores a login key together with its JSON info. The
 * tests cover the account-type flags derived from that info, and the clearing of a login at app
 * start when keep-login is off. The save helper builds the JSON for one account type, and only the
 * SUB type gets a menuInfo list.
 */
package net.sytador.qsm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.sytador.qsm.QsmApplication;

@RunWith(RobolectricTestRunner.class)
public class QsmPrefLoginTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final QsmPrefLogin pref = QsmPrefLogin.getInstance(ctx);

    private void save(String accountType, boolean keep) {
        // The JSON is written with single quotes and then turned into double quotes, so
        // {'userName':'Kim'} becomes {"userName":"Kim"}.
        pref.saveLoginKeyValue("key-" + accountType, keep, ("{'userName':'Kim','svcNation':'SG','gender':'F','accountType':'" + accountType
                + "'" + ("SUB".equals(accountType) ? ",'menuInfo':[{'menuNo':1,'enable':true}]" : "") + "}").replace('\'', '"'));
    }

    private boolean[] flags() {
        // The flag order is: SSM login, SSM vendor, SSM branch, SSM e-ticket branch, master
        // account.
        return new boolean[]{pref.isSSMLogin(), pref.isSSMVendor(), pref.isSSMBranch(), pref.isSSMETicketBranch(), pref.isMasterAccount()};
    }

    @Test
    public void accountFlagsFollowTheAccountType() {
        String[] types = {"MASTER", "SUB", "SSM_BRANCH", "SSM_ETICKET_BRANCH", "SSM_VENDOR"};
        // Each row matches the type at the same index. Every SSM_ type sets the SSM login flag
        // plus its own flag, MASTER sets only the master flag, and SUB sets none.
        boolean[][] expected = {
                {false, false, false, false, true},
                {false, false, false, false, false},
                {true, false, true, false, false},
                {true, false, false, true, false},
                {true, true, false, false, false}};
        for (int i = 0; i < types.length; i++) {
            save(types[i], true);
            assertArrayEquals(types[i], expected[i], flags());
        }
        pref.resetLoginState();
        // After a reset, all five flags are false, which is the default value of a new boolean[5].
        assertArrayEquals(new boolean[5], flags());
    }

    @Test
    public void loginIsStoredAndResetAndDroppedAtStartWithoutKeepLogin() {
        save("SUB", true);
        assertTrue(pref.isLoginState());
        assertEquals("Kim", pref.getLoginInfoValue().getUserName());
        assertEquals("F", pref.getGenderValue());
        assertEquals("[{\"menuNo\":1,\"enable\":true}]", pref.getQsmMenuInfo());

        QsmApplication app = (QsmApplication) RuntimeEnvironment.getApplication();
        // Running onCreate again plays an app start; a login saved with keep set to true survives
        // it.
        app.onCreate();
        assertTrue(pref.isLoginState());

        save("MASTER", false);
        // A new save without menuInfo replaces the stored menu info, so the earlier SUB list is
        // gone.
        assertNull(pref.getQsmMenuInfo());
        app.onCreate();
        // A login saved with keep set to false is dropped at the next start: the state, the info
        // and the gender are all cleared.
        assertFalse(pref.isLoginState());
        assertNull(pref.getLoginInfoValue());
        assertEquals("", pref.getGenderValue());
    }
}
