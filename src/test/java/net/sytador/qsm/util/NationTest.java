/*
 * Robolectric tests of nation handling. NationMainComparator moves a chosen nation to the front of
 * a list. getSelectedNationInfo resolves the selected nation in this order: SG when nothing is
 * stored, then the login's svcNation, and finally a nation saved in QsmPreference, which wins over
 * both.
 */
package net.sytador.qsm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.sytador.qsm.data.SvcNationList;

@RunWith(RobolectricTestRunner.class)
public class NationTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void ownNationComesFirstAndOthersKeepTheirOrder() {
        String[] nations = {"SG", "US", "JP", "CN", "HK"};
        // Arrays.sort on objects is a stable sort, so every nation other than CN keeps its input
        // order.
        Arrays.sort(nations, new NationMainComparator("CN"));
        assertArrayEquals(new String[]{"CN", "SG", "US", "JP", "HK"}, nations);
    }

    @Test
    public void selectedNationIsTheSavedOneElseTheLoginsElseTheSites() {
        SvcNationList.NationInfo info = AppInfoManager.getInstance(ctx).getSelectedNationInfo();
        assertEquals("SG", info.getNationCode());
        assertTrue(info.isAbleSvcNation());

        // The login JSON names CN as the seller's own nation and lists SG and CN as its service
        // nations.
        QsmPrefLogin.getInstance(ctx).saveLoginKeyValue("key", true, "{\"svcNation\":\"CN\",\"svcNations\":[\"SG\",\"CN\"],\"accountType\":\"MASTER\"}");
        info = AppInfoManager.getInstance(ctx).getSelectedNationInfo();
        assertEquals("CN", info.getNationCode());
        // A nation taken from the login counts as the origin nation.
        assertTrue(info.isOriginNation());

        // A nation saved in preferences overrides the login's nation.
        QsmPreference.getInstance(ctx).setSelectedSvcNation("US");
        info = AppInfoManager.getInstance(ctx).getSelectedNationInfo();
        assertEquals("US", info.getNationCode());
        assertFalse(info.isOriginNation());
        // US is neither the login's origin nor reported as an able service nation, yet its display
        // name still resolves.
        assertFalse(info.isAbleSvcNation());
        assertEquals("United States", ctx.getString(info.getNationNameResID()));
    }
}
