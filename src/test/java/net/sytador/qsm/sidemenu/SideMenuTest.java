/*
 * Robolectric tests that open the main screen as the "master" test seller, open the side drawer
 * and check what it shows and where its rows lead. Each test calls open, then drawerRows, then
 * reads row text through helpers shared with MainActivityTest; in these asserts that text ends
 * each shown string with "|". The drawer list holds the nation selector first, then one row per
 * side menu, then a services row that nests its own list of buttons. After each test,
 * MainActivityTest's teardown is reused, so these tests clean up the same way the main screen
 * tests do.
 */
package net.sytador.qsm.sidemenu;

import static net.sytador.qsm.activity.MainActivityTest.data;
import static net.sytador.qsm.activity.MainActivityTest.open;
import static net.sytador.qsm.activity.MainActivityTest.rows;
import static net.sytador.qsm.activity.MainActivityTest.text;
import static net.sytador.qsm.activity.MainActivityTest.webUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.MainActivityTest;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.setting.SettingActivity;
import net.sytador.qsm.util.QsmPreference;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /** The drawer's rows once opened: nation selector, one per side menu, services. */
    private static List<RecyclerView.ViewHolder> drawerRows(MainActivity a) {
        // The drawer must be opened before the recycler rows are read, because the rows belong to
        // its content.
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        // Animation is off, so the drawer counts as open at once and the next assert holds without
        // advancing any animation.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return rows(a.findViewById(R.id.recyclerView));
    }

    /** The service buttons of the services row (the last row). */
    private static List<RecyclerView.ViewHolder> services(List<RecyclerView.ViewHolder> rows) {
        // The service buttons sit in a nested RecyclerView inside the last row, so rows() is
        // applied a second time to that inner list.
        return rows(rows.get(rows.size() - 1).itemView.findViewById(R.id.service_recycler_view));
    }

    @After
    public void tearDown() {
        // Delegating to MainActivityTest's teardown means these tests undo the activity and data
        // setup in the same way that test class does.
        new MainActivityTest().tearDown();
    }

    @Test
    public void drawerShowsProfileNationMenusWithCountsAndServices() throws Exception {
        MainActivity a = open("master");
        List<RecyclerView.ViewHolder> rows = drawerRows(a);

        String profile = text(a.findViewById(R.id.profileView));
        assertEquals(a.getString(R.string.main_sidemenu_sign_out) + "|" + a.getString(R.string.main_sidemenu_hi) + " Mina Tan|(Mina's Closet)|", profile);
        // Row 0 is the nation selector: for the signed-in SG seller it reads the SG name followed
        // by the "main" nation label.
        assertTrue(text(rows.get(0).itemView).startsWith(a.getString(R.string.nation_name_sg) + " " + a.getString(R.string.main_sidemenu_nation_main)));

        List<String> menus = new ArrayList<>();
        // The expected titles are built by MenuDataHelper from the same data() the screen shows,
        // so this check follows the menu list rather than a fixed copy of it.
        for (MenuData m : new MenuDataHelper(a).getSideMenuDataList(data())) menus.add(m.getTitle() + "|");
        for (int i = 0; i < menus.size(); i++) assertTrue(text(rows.get(i + 1).itemView).startsWith(menus.get(i)));
        // With N menu titles the list holds N + 2 rows: nation at 0, menu i at row i + 1, settings
        // at row N and services at row N + 1.
        assertEquals(menus.size() + 2, rows.size());
        // Row 1 is the new orders menu, whose count of 2 comes from the test seller's data.
        assertEquals(a.getString(R.string.main_new_orders) + "|2|", text(rows.get(1).itemView));
        // Settings is the last menu row, at index menus.size().
        assertEquals(a.getString(R.string.action_settings) + "|", text(rows.get(menus.size()).itemView)); // count "0" hidden

        List<RecyclerView.ViewHolder> services = services(rows);
        // For SG there are five service buttons, and top-up is the first.
        assertEquals(5, services.size());
        assertEquals(a.getString(R.string.main_sidemenu_top_up) + "|", text(services.get(0).itemView));
    }

    @Test
    public void pickingAnotherNationSavesItAndReloadsTheMainScreen() throws Exception {
        MainActivity a = open("master");
        View selector = drawerRows(a).get(0).itemView;
        ViewGroup nations = selector.findViewById(R.id.nationMenuLayout);

        // Tapping the selector's contents expands the nation list below it.
        selector.findViewById(R.id.ContentsLayout).performClick();
        assertEquals(View.VISIBLE, nations.getVisibility());
        assertEquals(3, nations.getChildCount());                  // SG, US, CN; JP is left out
        String us = a.getString(R.string.nation_name_us);
        for (int i = 0; i < nations.getChildCount(); i++) {
            // The row whose text starts with the US name is tapped, and no other row is.
            if (text(nations.getChildAt(i)).startsWith(us)) nations.getChildAt(i).performClick();
        }

        // The choice is written to QsmPreference before the screen reloads.
        assertEquals("US", QsmPreference.getInstance(a).getSelectedSvcNation());
        // Picking a nation starts MainActivity again rather than redrawing in place.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Delivering that intent to the running activity through the shared controller triggers
        // the reload, and the test then idles until fresh data has loaded.
        MainActivityTest.controller().newIntent(next);
        assertTrue(TestSeller.idleUntil(() -> data() != null));

        List<RecyclerView.ViewHolder> rows = drawerRows(a);
        // After the switch, the selector shows US with the "global" label instead of "main".
        assertTrue(text(rows.get(0).itemView).startsWith(us + " " + a.getString(R.string.main_sidemenu_nation_global)));
        assertEquals(4, services(rows).size());                   // no top-up in the US
    }

    @Test
    public void tappingMenuRowsAndServicesOpensTheirTargets() throws Exception {
        MainActivity a = open("master");
        List<RecyclerView.ViewHolder> rows = drawerRows(a);

        // The new orders row opens the web page at the URL carried in the loaded data.
        rows.get(1).itemView.performClick();
        assertEquals(data().getNewOrdersAreaInfo().getUrl(), webUrl(a));
        rows.get(rows.size() - 2).itemView.performClick();         // the settings row, always last
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        List<RecyclerView.ViewHolder> services = services(rows);
        // Service 0, top-up, opens its page with ACTION_VIEW, outside the app.
        services.get(0).itemView.performClick();
        Intent topUp = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, topUp.getAction());
        assertTrue(topUp.getDataString().endsWith("/gmkt.inc/Mobile/My/Topup/OnlineTopup.aspx"));
        // Service 4, the last of the five, opens a store listing through a market: URL.
        services.get(4).itemView.performClick();
        assertEquals("market://details?id=xyz.quube.mobile", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
