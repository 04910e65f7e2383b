/*
 * Robolectric tests of the main screen against the local seller server set up by TestSeller.
 * open() signs in, clears the shared MainDataRequester data, builds MainActivity and runs the main
 * looper until the requester's live data holds a value. The static controller sOpen is shared
 * between open() and tearDown, so every test that calls open() has its activity paused, stopped
 * and destroyed afterwards. rows() and text() flatten the main list into one string of visible
 * texts, so tests can assert on ordered fragments, and webUrl() reads the intent the last tap
 * started. The tests cover the master and branch layouts, row taps and links, a garbage collection
 * while an answer waits in the main queue, and the redirect to login.
 */
package net.sytador.qsm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import net.sytador.qsm.R;
import net.sytador.qsm.TestSeller;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.login.LoginActivity;
import net.sytador.qsm.main.adapter.holder.AnalyticsViewHolder;
import net.sytador.qsm.main.adapter.holder.ItemHolder;
import net.sytador.qsm.main.adapter.holder.MenuTitleHolder;
import net.sytador.qsm.main.adapter.holder.NoticeViewHolder;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.web.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by open() and cleared in tearDown; the public static helpers let other tests reach it
     * through controller().
     */
    private static ActivityController<MainActivity> sOpen;

    /** Signs in as id, launches the main screen and waits until the stand-in's data is bound. */
    public static MainActivity open(String id) throws Exception {
        TestSeller.server();
        TestSeller.signIn(id);
        // Clearing first makes data() null, so the wait below only succeeds on data fetched for
        // this sign-in and not on an earlier test's.
        MainDataRequester.getsInstance().clearData();
        sOpen = Robolectric.buildActivity(MainActivity.class).setup();
        // idleUntil runs the main looper in 20 ms steps for up to 10 s; a false result fails here,
        // not later with a null data().
        assertTrue(TestSeller.idleUntil(() -> data() != null));
        return sOpen.get();
    }

    public static ActivityController<MainActivity> controller() {
        return sOpen;
    }

    /**
     * Reads the current value without observing it, so it stays null until an answer has been
     * delivered on the main looper.
     */
    public static MainViewDataInfo data() {
        return MainDataRequester.getsInstance().getMainData().getValue();
    }

    /** Every row of a list, made and bound by its own adapter (the window shows only the first ones). */
    public static List<RecyclerView.ViewHolder> rows(RecyclerView rv) {
        // Holders come straight from the adapter rather than from the laid-out children, because
        // the RecyclerView lays out only the rows that fit its window; each position gets a holder
        // of its own view type, so the list has getItemCount entries in adapter order.
        RecyclerView.Adapter a = rv.getAdapter();
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            rows.add(h);
        }
        return rows;
    }

    /** The shown texts of a view tree, each followed by "|". */
    public static String text(View v) {
        // Invisible and gone subtrees add nothing, so hidden counts or empty views never appear in
        // the string.
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Depth-first, so texts come in layout order: a layout holding TextViews "A" and "2"
        // yields "A|2|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The page the last tap opened in the web screen. */
    public static String webUrl(Activity a) {
        // getNextStartedActivity consumes the intent, so each call sees the next start; if nothing
        // was started, the result is null and getComponent throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @After
    public void tearDown() {
        // Null when open() was not called in this test.
        if (sOpen != null) sOpen.pause().stop().destroy();
        sOpen = null;
    }

    @Test
    public void masterSeesAnalyticsHeaderSectionsCountsAndItems() throws Exception {
        MainActivity a = open("master");
        // For master, row 0 is the analytics header; the cast below fails the test if that order
        // changes.
        List<RecyclerView.ViewHolder> rows = rows(a.findViewById(R.id.mainRecyclerView));

        View header = ((AnalyticsViewHolder) rows.get(0)).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.analyticsView).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.emptyView).getVisibility());
        String head = text(header);
        // The header must show "SGD" and the notice label followed by the count 3 from the
        // server's master data.
        assertTrue(head, head.contains("SGD|") && head.contains(a.getString(R.string.main_notice) + "|3|"));
        // One child view for each best item in the fetched data.
        assertEquals(data().getBestItemInfo().getItems().size(), ((ViewGroup) header.findViewById(R.id.bestItemLayout)).getChildCount());

        String all = "";
        for (RecyclerView.ViewHolder h : rows) all += text(h.itemView);
        // Every title that MenuDataHelper builds from the same data must appear somewhere in the
        // rows' texts.
        for (MenuDatable m : new MenuDataHelper(a).getMainMenuList(data())) assertTrue(all.contains(((MenuData) m).getTitle() + "|"));
        // Each fragment pins a section's title, its count and, for new orders, the first order
        // line, in that order.
        assertTrue(all, all.contains(a.getString(R.string.main_new_orders) + "|2|Blue cotton shirt (M) x2|"));
        assertTrue(all, all.contains(a.getString(R.string.main_inquires) + "|3|"));
        assertTrue(all, all.contains(a.getString(R.string.main_shop_catalog) + "|8|"));
        assertTrue(all.endsWith(a.getString(R.string.main_copy_right) + "|"));
    }

    @Test
    public void branchSeesNoticesInsteadOfAnalytics() throws Exception {
        MainActivity a = open("branch");
        List<RecyclerView.ViewHolder> rows = rows(a.findViewById(R.id.mainRecyclerView));

        // Branch accounts get a notice row first and no analytics header anywhere.
        assertTrue(rows.get(0) instanceof NoticeViewHolder);
        for (RecyclerView.ViewHolder h : rows) assertFalse(h instanceof AnalyticsViewHolder);
        assertTrue(text(rows.get(0).itemView).contains("Pickup counter moves to gate 2|"));
        ((ViewGroup) rows.get(0).itemView.findViewById(R.id.noticeListLayout)).getChildAt(1).performClick();
        // Tapping the second notice (child index 1) must open that notice's own URL in the web
        // screen.
        assertEquals(data().getNoticeList().get(1).getUrl(), webUrl(a));
    }

    @Test
    public void tappingRowsOpensTheirPagesAppsOrAlert() throws Exception {
        MainActivity a = open("master");
        List<RecyclerView.ViewHolder> rows = rows(a.findViewById(R.id.mainRecyclerView));
        // For master, row 1 is the new-orders title and row 2 its first order.
        MenuTitleHolder title = (MenuTitleHolder) rows.get(1);
        ItemHolder firstOrder = (ItemHolder) rows.get(2);

        title.itemView.performClick();
        // The title opens the section URL, and the order row opens its item URL.
        assertEquals(data().getNewOrdersAreaInfo().getUrl(), webUrl(a));
        firstOrder.itemView.performClick();
        assertEquals(data().getNewOrdersAreaInfo().getNewOrdersList().get(0).getUrl(), webUrl(a));

        // A holder on a bare view calls startNextActivity directly; the view's context is the
        // activity, so any start is recorded on it.
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(new View(a));
        holder.startNextActivity("");
        holder.startNextActivity("qsm://no_such_page");
        assertNull(shadowOf(a).getNextStartedActivity());
        holder.startNextActivity("qsm://live10_move_tab2");
        assertEquals("market://details?id=net.sytador.qpost", shadowOf(a).getNextStartedActivity().getDataString());
        holder.startNextActivity("qsm://alert_not_allowed_live10");
        // This link shows a dialog with the not-allowed message instead of starting anything.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.main_alert_not_allowed_live10)));
    }

    @Test
    public void answerSurvivesAGarbageCollectionBeforeTheMainLooperHandlesIt() throws Exception {
        MainActivity a = open("master");
        // as after a change of nation: the data is dropped and the main screen asks for it again
        MainDataRequester.getsInstance().clearData();
        // A new intent makes the running screen ask for the cleared data again, while the test
        // decides when the main looper runs.
        sOpen.newIntent(new Intent(a, MainActivity.class));

        // Wait, without running the main looper, until the answer's finish message (what 3) is queued there,
        // and give the request thread a moment to let go of its handler.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Messages are walked through MessageQueue's private mMessages and next fields while
        // holding the queue's monitor, the same lock enqueueing takes, so the walk does not race
        // the request thread.
        long end = System.currentTimeMillis() + 10000;
        boolean queued = false;
        while (!queued && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            synchronized (queue) {
                for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                    // Only the answer handler's message counts, matched by its class name suffix,
                    // so other queued messages are ignored.
                    queued |= m.what == 3 && m.getTarget().getClass().getName().endsWith("$ResponderHandler");
                }
            }
        }
        if (!queued) fail("no answer queued");
        // The message is still unhandled at this point; the pause and the collection run before
        // the looper so the test can check that the queued answer still reaches the screen.
        Thread.sleep(200);
        System.gc();

        // Only here does the main looper run and deliver the answer.
        assertTrue(TestSeller.idleUntil(() -> data() != null));
        String all = "";
        for (RecyclerView.ViewHolder h : rows(a.findViewById(R.id.mainRecyclerView))) all += text(h.itemView);
        // The count 2 after the new-orders title shows that the fetched data was bound.
        assertTrue(all, all.contains(a.getString(R.string.main_new_orders) + "|2|"));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        // Without a saved login, creating the screen alone sends it to login and finishes it.
        assertSentToLogin(Robolectric.buildActivity(MainActivity.class).create().get());

        MainActivity a = open("master");
        QsmPrefLogin.getInstance(a).resetLoginState();
        // Resetting the login and then delivering a new intent to a screen that is already running
        // must redirect as well.
        sOpen.newIntent(new Intent(a, MainActivity.class));
        assertSentToLogin(a);
    }

    private static void assertSentToLogin(Activity a) {
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
