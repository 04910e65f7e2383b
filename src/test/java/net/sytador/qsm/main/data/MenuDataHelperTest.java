/*
 * Feeds MenuDataHelper a fixed main-data JSON and saved logins of several account types, then
 * compares the sequence of menu types in the main, side and setting lists. login() saves a login
 * JSON carrying a menuInfo list, which sub and vendor accounts use, and returns a new helper that
 * reads it. types() keeps a null entry as null, so the expected lists show where the main list
 * leaves empty slots. The site code, selected nation and saved menu state are preferences, so they
 * stay set for later calls within the same test.
 */
package net.sytador.qsm.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;

@RunWith(RobolectricTestRunner.class)
public class MenuDataHelperTest {
    /**
     * Single quotes become double quotes once the string is joined; no value contains an
     * apostrophe, so the swap gives valid JSON.
     */
    private static final String DATA = ("{'newOrdersAreaInfo':{'count':'2','url':'o','newOrdersList':[{'message':'m','date':'d','url':'o1'}]},"
            + "'priceNQtyInfo':{'inStockItemsCount':'3','url':'s','qtyLessThanInfo':{'count':'1','url':'q'},'expiringInWeekInfo':{'count':'1','url':'e'}},"
            + "'eTicketInfo':{'titleLink':'t','count':'1','certifiedTodayEticketLink':'c'},'qFlierOrderCount':'-1','reservationManagementCount':'3',"
            + "'reservationManagementInfo':{'link':'r','ticketPendingOrder':{'count':'1','link':'p'},'ticketTodaysOrder':{'count':'2','link':'td'},"
            + "'ticketNextdayOrder':{'count':'5','link':'nd'}},'shopQpayInfo':{'count':'0','url':'qp'},'podAreaInfo':{'url':'pod'},"
            + "'inquirieCount':'1','live10Forward':true,'shopCatalogInfo':{'count':'12','link':'sc'},'pickupManagementURL':'pu','pickupManagementMenu':true}")
            .replace('\'', '"');
    private static final String MENU_INFO = "[{'menuNo':1,'enable':true},{'menuNo':2,'enable':false},{'menuNo':8,'enable':true},{'menuNo':9,'enable':true},{'menuNo':6,'enable':true}]";

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MainViewDataInfo data = new Gson().fromJson(DATA, MainViewDataInfo.class);

    private MenuDataHelper login(String accountType) {
        String json = "{'svcNation':'SG','svcNations':['SG','CN'],'accountType':'" + accountType + "','menuInfo':" + MENU_INFO + "}";
        QsmPrefLogin.getInstance(ctx).saveLoginKeyValue("key", true, json.replace('\'', '"'));
        return new MenuDataHelper(ctx);
    }

    private static List<Integer> types(List<? extends MenuDatable> menus) {
        List<Integer> types = new ArrayList<>();
        for (MenuDatable menu : menus) {
            // A null entry stays null so that its position still shows in the compared list.
            types.add(menu == null ? null : menu.getInfo().getTYPE());
        }
        return types;
    }

    private static void check(List<? extends MenuDatable> menus, Integer... expected) {
        assertEquals(Arrays.asList(expected), types(menus));
    }

    @Test
    public void defaultListsFollowTheAccountType() {
        // a "-1" reservation count leaves a null entry in the main list, the side list skips it
        MenuDataHelper helper = login("MASTER");
        check(helper.getMainMenuList(data), 0, 1, 9, 2, null, 7, 6, 4, 5);
        // For every account type below, the side list includes 8, which the main list lacks, and
        // it ends with -1.
        check(helper.getSideMenuDataList(data), 0, 1, 9, 2, 7, 6, 8, 4, 5, -1);
        // The setting list has no null slot and neither 8 nor -1.
        check(helper.getSettingMenuList(), 0, 1, 9, 2, 7, 6, 4, 5);

        helper = login("SSM_BRANCH");
        check(helper.getMainMenuList(data), 0, 9, 2, null, 7, 6, 4);
        check(helper.getSideMenuDataList(data), 0, 9, 2, 7, 6, 8, 4, -1);

        helper = login("SSM_ETICKET_BRANCH");
        // E-ticket branches put 2 and 7 ahead of 0 in the main and side lists, while their setting
        // list keeps 1 in front.
        check(helper.getMainMenuList(data), 2, null, 7, 6, 0, 9, 4);
        check(helper.getSideMenuDataList(data), 2, 7, 6, 8, 0, 9, 4, -1);
        check(helper.getSettingMenuList(), 1, 9, 2, 7, 6, 0, 4, 5);

        // sub and vendor accounts show the login's menu info (menuNo 9 = pickup has no main entry)
        for (String type : new String[]{"SUB", "SSM_VENDOR"}) {
            helper = login(type);
            check(helper.getMainMenuList(data), 0, 7, null, 5);
            check(helper.getSideMenuDataList(data), 0, 7, 8, 5, -1);
        }
    }

    @Test
    public void savedMenuStateOrdersAndFiltersTheLists() {
        MenuDataHelper helper = login("MASTER");
        // Saved state is a list of (type, enabled) pairs whose order replaces the default order.
        helper.saveMenuState(new ArrayList<>(Arrays.asList(new MenuData.MenuInfo(1, true), new MenuData.MenuInfo(5, true),
                new MenuData.MenuInfo(4, true), new MenuData.MenuInfo(0, false), new MenuData.MenuInfo(6, true))));

        // Type 0 is saved as disabled, so it leaves the main list but stays in the setting list at
        // its saved place, unlocked.
        check(helper.getMainMenuList(data), 1, 5, 4, 6);
        ArrayList<MenuDatable> settings = helper.getSettingMenuList();
        check(settings, 1, 5, 4, 0, 6);
        assertFalse(((MenuData) settings.get(3)).isLock());

        // branch accounts drop stock and inquiries even when enabled
        check(login("SSM_BRANCH").getMainMenuList(data), 4, 6);
    }

    @Test
    public void jpSiteHidesQpayAndInquiriesAndCnNationHidesQpay() {
        MenuDataHelper helper = login("MASTER");
        // Site code JP turns off 6 and 5: the main list keeps null slots for them, while the side
        // and setting lists drop them.
        QsmPreference.getInstance(ctx).setCurrentSiteCode("JP");
        check(helper.getMainMenuList(data), 0, 1, 9, 2, null, 7, null, 4, null);
        check(helper.getSideMenuDataList(data), 0, 1, 9, 2, 7, 8, 4, -1);
        check(helper.getSettingMenuList(), 0, 1, 9, 2, 7, 4);

        QsmPreference.getInstance(ctx).setCurrentSiteCode("SG");
        // The lowercase nation code "cn" drops only 6, and this time the main list leaves no slot
        // for it.
        QsmPreference.getInstance(ctx).setSelectedSvcNation("cn");
        check(helper.getMainMenuList(data), 0, 1, 9, 2, null, 7, 4, 5);
        check(helper.getSideMenuDataList(data), 0, 1, 9, 2, 7, 8, 4, 5, -1);
    }

    @Test
    public void reservationManagementRowsReadTheirOwnOrders() {
        // Index 5 of the master main list is the entry of type 7 in the sequence above.
        MenuDatable menu = login("MASTER").getMainMenuList(data).get(5);
        List<String> counts = new ArrayList<>();
        for (ItemData item : menu.getItemList()) {
            counts.add(item.getUrl() + "=" + item.getCount());
        }
        // Its first three rows read the pending, today and next-day links and counts; the fourth
        // row has neither a URL nor a count.
        assertEquals(Arrays.asList("p=1", "td=2", "nd=5", "null=null"), counts);
    }
}
