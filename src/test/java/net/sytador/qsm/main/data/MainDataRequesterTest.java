/*
 * Checks the shared MainDataRequester against the local server. A login key the server does not
 * know yields a log entry and no data, and the master login yields parsed main data.
 */
package net.sytador.qsm.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import net.sytador.qsm.TestSeller;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.QsmPrefLogin;

@RunWith(RobolectricTestRunner.class)
public class MainDataRequesterTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void fetchesTheSellersMainDataAndNothingForAnUnknownKey() throws Exception {
        TestSeller.server();
        MainDataRequester requester = MainDataRequester.getsInstance();
        requester.clearData();

        // The wait below ends on the requester's first log line, because no data arrives for this
        // key.
        QsmPrefLogin.getInstance(ctx).saveLoginKeyValue("no-such-key", true, "{\"svcNation\":\"SG\",\"accountType\":\"MASTER\"}");
        requester.requestMainData(ctx);
        assertTrue(TestSeller.idleUntil(() -> !ShadowLog.getLogsForTag("MainDataRequester").isEmpty()));
        // Confirms that the failed answer leaves the value cleared.
        assertNull(requester.getMainData().getValue());

        TestSeller.signIn("master");
        requester.requestMainData(ctx);
        assertTrue(TestSeller.idleUntil(() -> requester.getMainData().getValue() != null));
        MainViewDataInfo info = requester.getMainData().getValue();
        // Day analytics hold seven days, and the new-orders count string equals the length of the
        // order list.
        assertEquals(7, info.getSalesAnalyticsInfoForDay().getDays().size());
        assertEquals(info.getNewOrdersAreaInfo().getNewOrdersList().size(), Integer.parseInt(info.getNewOrdersAreaInfo().getCount()));
    }
}
