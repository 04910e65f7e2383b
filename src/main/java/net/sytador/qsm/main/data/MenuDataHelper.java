/*
 * Builds the menu models for a main screen, a settings screen and a side menu, choosing which
 * entries appear and in what order from the login type (SSM branch, SSM e-ticket branch, master
 * account, or other), from a menu-state list kept in QsmPreference, and from a menu list kept as
 * JSON in QsmPrefLogin. The main and settings lists use builders that take a lock flag and attach
 * sub-item rows typed with MainRecyclerAdapter view types, while the side menu mostly uses
 * one-argument builders that carry only a title, count string and URL. All builders share the
 * wrapped context and the QPostPro flag fixed in the constructor. A list stored through
 * saveMenuState is read back by getMainMenuList and getSettingMenuList, and its order becomes the
 * display order.
 */
package net.sytador.qsm.main.data;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.MenuStateData;
import net.sytador.qsm.data.QsmMenuInfo;
import net.sytador.qsm.data.QsmMenuInfoList;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.adapter.MainRecyclerAdapter;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmPreference;
import net.sytador.qsm.util.QsmUtils;

public class MenuDataHelper {

	/**
	 * Wrapped through LanguageContextWrapper, so every title from getString is resolved through
	 * this wrapped context rather than the raw one passed in.
	 */
	private Context mContext;
	/**
	 * Read once at construction; it decides whether empty-state rows, dividers and the split
	 * customer/chat inquiry rows are added.
	 */
	private boolean isQPostPro;

	public MenuDataHelper(Context con) {
		mContext = LanguageContextWrapper.wrap(con);
		isQPostPro = QsmUtils.isQPostProApp();
	}

	/**
	 * Type codes used both as MenuData types and as switch keys; server menu numbers are one
	 * higher, so menu number 1 maps to MENU_TYPE_ORDERS. MENU_TYPE_NONE marks the settings entry
	 * appended to the side menu.
	 */
	public static final int MENU_TYPE_NONE = -1;
	public static final int MENU_TYPE_ORDERS = 0;
	public static final int MENU_TYPE_QTY = 1;
	public static final int MENU_TYPE_ETICKET = 2;
	public static final int MENU_TYPE_RESERVATION = 3;
	public static final int MENU_TYPE_POD = 4;
	public static final int MENU_TYPE_INQUIRES = 5;
	public static final int MENU_TYPE_SHOP_QPAY = 6;
	public static final int MENU_TYPE_RESERVATION_MANAGEMENT = 7;
	public static final int MENU_TYPE_PICKUP_MANAGEMENT = 8;
	public static final int MENU_TYPE_SHOP_CATALOG = 9;

	/**
	 * Builds the main list without live data, so every builder takes its no-data path.
	 */
	public ArrayList<MenuDatable> getMainMenuList() {
		return getMainMenuList(null);
	}

	/**
	 * Picks entries by login type; an SSM login that is neither a vendor, a branch nor an e-ticket
	 * branch falls through both inner checks and gets an empty list. Builders that can return null
	 * are added here without a check.
	 */
	public ArrayList<MenuDatable> getMainMenuList(MainViewDataInfo dataInfo) {
		ArrayList<MenuDatable> itemList = new ArrayList<>();
		boolean enableQPay = isEnableQPay();

		QsmPrefLogin loginPref = QsmPrefLogin.getInstance(mContext);
		if (loginPref.isSSMLogin() && !loginPref.isSSMVendor()) {
			if (loginPref.isSSMBranch()) {
				// A null result means nothing has been saved through saveMenuState yet, which
				// selects the fixed default order below.
				ArrayList<MenuData.MenuInfo> menuStateList = getMenuStateData();  //메뉴 제어 정보
				if (menuStateList == null) {  //메뉴 제어정보 없는 경우 : 초기값
					itemList.add(getNewOrdersMenu(dataInfo, true));
					itemList.add(getShopCatalog(dataInfo, true));  //SSM에서는 상품재고 메뉴 숨김 처리, 대신에 "건별 등록 바로가기" 메뉴 출력됨.
					itemList.add(getEticketMenu(dataInfo, true));
					itemList.add(getReservationMenu(dataInfo, true));
					itemList.add(getReservationManagementMenu(dataInfo, true));
					if (enableQPay) {   //China계정은 qpay 숨김 처리
						itemList.add(getShopQpayMenu(dataInfo, true));
					}
					itemList.add(getPodMenu(dataInfo, true));
				} else {
					for (MenuData.MenuInfo menuInfo : menuStateList) {
						// SSM branches never show the stock (QTY) or inquiries menus, even when
						// the stored state has them enabled; every other enabled type keeps its
						// stored order.
						if (menuInfo.getTYPE() != MenuDataHelper.MENU_TYPE_QTY && menuInfo.getTYPE() != MenuDataHelper.MENU_TYPE_INQUIRES && menuInfo.isEnable()) {
							MenuDatable mainMenuItem = getMainMenuItem(menuInfo.getTYPE(), dataInfo);
							itemList.add(mainMenuItem);
						}
					}
				}
			} else if (loginPref.isSSMETicketBranch()) {
				ArrayList<MenuData.MenuInfo> menuStateList = getMenuStateData();  //메뉴 제어 정보
				if (menuStateList == null) {  //메뉴 제어정보 없는 경우 : 초기값
					// The e-ticket branch default puts the ticket, reservation and Q-pay menus
					// first and moves new orders, catalog and POD to the end.
					itemList.add(getEticketMenu(dataInfo, true));
					itemList.add(getReservationMenu(dataInfo, true));
					itemList.add(getReservationManagementMenu(dataInfo, true));
					if (enableQPay) {   //China계정은 qpay 숨김 처리
						itemList.add(getShopQpayMenu(dataInfo, true));
					}
					itemList.add(getNewOrdersMenu(dataInfo, true));
					itemList.add(getShopCatalog(dataInfo, true));  //SSM에서는 상품재고 메뉴 숨김 처리, 대신에 "건별 등록 바로가기" 메뉴 출력됨.
					itemList.add(getPodMenu(dataInfo, true));
				} else {
					for (MenuData.MenuInfo menuInfo : menuStateList) {
						if (menuInfo.getTYPE() != MenuDataHelper.MENU_TYPE_QTY && menuInfo.getTYPE() != MenuDataHelper.MENU_TYPE_INQUIRES && menuInfo.isEnable()) {
							MenuDatable mainMenuItem = getMainMenuItem(menuInfo.getTYPE(), dataInfo);
							itemList.add(mainMenuItem);
						}
					}
				}
			}
		} else if (loginPref.isMasterAccount()) {
			// Master accounts use the same stored state but without the QTY and inquiries
			// exclusions.
			ArrayList<MenuData.MenuInfo> menuStateList = getMenuStateData();  //메뉴 제어 정보
			if (menuStateList == null) { //메뉴 제어정보 없는 경우 : 초기값
				itemList.add(getNewOrdersMenu(dataInfo, true));
				itemList.add(getPriceQtyMenu(dataInfo, true));
				itemList.add(getShopCatalog(dataInfo, true));
				itemList.add(getEticketMenu(dataInfo, true));
				itemList.add(getReservationMenu(dataInfo, true));
				itemList.add(getReservationManagementMenu(dataInfo, true));
				if (enableQPay) { //China계정은 qpay 숨김 처리
					itemList.add(getShopQpayMenu(dataInfo, true));
				}
				itemList.add(getPodMenu(dataInfo, true));
				itemList.add(getUnanseredInquires(dataInfo, true));
			} else {
				for (MenuData.MenuInfo menuInfo : menuStateList) {
					// Disabled entries are dropped from the main list, whereas getSettingMenuList
					// keeps them with their enable flag.
					if (menuInfo.isEnable()) {
						MenuDatable mainMenuItem = getMainMenuItem(menuInfo.getTYPE(), dataInfo);
						itemList.add(mainMenuItem);
					}
				}
			}
		} else {
			// Accounts of any other kind take their menu set from the JSON list kept in login
			// preferences instead of the local menu state.
			String menuInfoString = QsmPrefLogin.getInstance(mContext).getQsmMenuInfo();  //기본 메인 메뉴 정보
			Gson gson = new Gson();
			// Gson yields null for a null or empty string, which the size check below turns into
			// an empty list.
			ArrayList<QsmMenuInfo> qsmMenuInfoList = gson.fromJson(menuInfoString, QsmMenuInfoList.class);
			if (qsmMenuInfoList != null && qsmMenuInfoList.size() > 0) {
				for (QsmMenuInfo menuInfo : qsmMenuInfoList) {
					// Server numbers are 1-based: menuNo 3 becomes type 2 and builds the e-ticket
					// menu.
					int menuType = menuInfo.getMenuNo() - 1;
					if (menuInfo.isEnable()) {
						MenuDatable mainMenuItem = getMainMenuItem(menuType, dataInfo);
						itemList.add(mainMenuItem);
					}
				}
			}
		}
		return itemList;
	}

	/**
	 * Maps a type code to its lock-flag builder with the lock always true; a code with no case,
	 * such as MENU_TYPE_PICKUP_MANAGEMENT, returns null.
	 */
	private MenuDatable getMainMenuItem(int menuType, MainViewDataInfo dataInfo) {
		MenuDatable item = null;
		switch (menuType) {
			case MenuDataHelper.MENU_TYPE_ORDERS:
				item = getNewOrdersMenu(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_QTY:
				item = getPriceQtyMenu(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_ETICKET:
				item = getEticketMenu(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_RESERVATION:
			// Both reservation codes build the reservation management menu, so a stored
			// MENU_TYPE_RESERVATION entry shows as reservation management on the main screen.
			case MenuDataHelper.MENU_TYPE_RESERVATION_MANAGEMENT:  // 예약 주문 예약 관리로 대체..
				item = getReservationManagementMenu(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_POD:
				item = getPodMenu(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_INQUIRES:
				item = getUnanseredInquires(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_SHOP_CATALOG:
				item = getShopCatalog(dataInfo, true);
				break;
			case MenuDataHelper.MENU_TYPE_SHOP_QPAY:
				item = getShopQpayMenu(dataInfo, true);
				break;
		}
		return item;
	}

	/**
	 * Builds the settings list with null data, so no counts or URLs are filled and each entry's
	 * lock flag comes from the stored state. With nothing stored, all entries are shown locked.
	 */
	public ArrayList<MenuDatable> getSettingMenuList() {
		ArrayList<MenuDatable> itemList = new ArrayList<>();
		boolean enableQPay = isEnableQPay();

		QsmPrefLogin loginPref = QsmPrefLogin.getInstance(mContext);
		// Guards against a null preference instance, unlike getMainMenuList, which calls it
		// directly.
		boolean isSSMETicketBranch = loginPref != null ? loginPref.isSSMETicketBranch() : false;

		ArrayList<MenuData.MenuInfo> menuStateList = getMenuStateData();  //메뉴 제어 정보
		if (menuStateList == null) {  //메뉴 제어정보 없는 경우 : 초기값
			// New orders is shown first for most accounts but moved after Q-pay for an SSM
			// e-ticket branch (see the matching check further down).
			if (!isSSMETicketBranch) itemList.add(getNewOrdersMenu(null, true));
			itemList.add(getPriceQtyMenu(null, true));
			itemList.add(getShopCatalog(null, true));
			itemList.add(getEticketMenu(null, true));
			// With null data the reservation builder always returns null, so the reservation entry
			// never appears in this default path.
			MenuDatable reservationMenuItem = getReservationMenu(null, true);
			if (reservationMenuItem != null) {
				itemList.add(reservationMenuItem);
			}
			// With null data the "-1" hide check in the management builder is skipped, so this
			// entry is present unless that builder changes.
			MenuDatable reservationManagementMenuItem = getReservationManagementMenu(null, true);
			if (reservationManagementMenuItem != null) {
				itemList.add(reservationManagementMenuItem);
			}
			// Q-pay can be hidden twice: by a CN nation here, and by a JP site code inside
			// getShopQpayMenu.
			if (enableQPay) {   //China계정은 qpay 숨김 처리
				MenuDatable qpayItem = getShopQpayMenu(null, true);
				if (qpayItem != null) {
					itemList.add(qpayItem);
				}
			}
			if (isSSMETicketBranch) itemList.add(getNewOrdersMenu(null, true));
			itemList.add(getPodMenu(null, true));
			MenuDatable unanseredInquiresItem = getUnanseredInquires(null, true);
			if (unanseredInquiresItem != null) {
				itemList.add(unanseredInquiresItem);
			}
		} else {
			// Every stored type with a case is kept, enabled or not, with isEnable passed as the
			// lock flag so the screen can show each entry's state.
			for (MenuData.MenuInfo menuInfo : menuStateList) {
				switch (menuInfo.getTYPE()) {
					case MenuDataHelper.MENU_TYPE_ORDERS:
						itemList.add(getNewOrdersMenu(null, menuInfo.isEnable()));
						break;
					case MenuDataHelper.MENU_TYPE_QTY:
						itemList.add(getPriceQtyMenu(null, menuInfo.isEnable()));
						break;
					case MenuDataHelper.MENU_TYPE_ETICKET:
						itemList.add(getEticketMenu(null, menuInfo.isEnable()));
						break;
					// Because data is null here, this case always gets null from
					// getReservationMenu and adds nothing.
					case MenuDataHelper.MENU_TYPE_RESERVATION:
						MenuDatable reservationItem = getReservationMenu(null, menuInfo.isEnable());
						if (reservationItem != null) {
							itemList.add(reservationItem);
						}
						break;
					case MenuDataHelper.MENU_TYPE_POD:
						itemList.add(getPodMenu(null, menuInfo.isEnable()));
						break;
					case MenuDataHelper.MENU_TYPE_INQUIRES:
						MenuDatable unanseredInquiresItem = getUnanseredInquires(null, menuInfo.isEnable());
						if (unanseredInquiresItem != null) {
							itemList.add(unanseredInquiresItem);
						}
						break;
					case MenuDataHelper.MENU_TYPE_SHOP_QPAY:
						if (enableQPay) {   //China계정은 qpay 숨김 처리
							MenuDatable qpayItem = getShopQpayMenu(null, menuInfo.isEnable());
							if (qpayItem != null) {
								itemList.add(qpayItem);
							}
						}
						break;
					case MenuDataHelper.MENU_TYPE_RESERVATION_MANAGEMENT:
						MenuDatable reservMgtItem = getReservationManagementMenu(null, menuInfo.isEnable());
						if (reservMgtItem != null) {
							itemList.add(reservMgtItem);
						}
						break;
					case MenuDataHelper.MENU_TYPE_SHOP_CATALOG:
						itemList.add(getShopCatalog(null, menuInfo.isEnable()));
						break;
				}
			}
		}
		return itemList;
	}

	/**
	 * Sets count, URL and one TYPE_SUB_ITEM_1 row per notification; with no notifications a
	 * placeholder row is used, except on QPostPro. If data is given but has no new-orders area, no
	 * item list is set at all.
	 */
	private MenuData getNewOrdersMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData newOrdersMenu = new MenuData(MenuDataHelper.MENU_TYPE_ORDERS, getString(R.string.main_new_orders), isLock);
		newOrdersMenu.setIconId(R.drawable.qsm_img_main_order);

		//count 처리.
		if (dataInfo != null) {
			MainViewDataInfo.NewOrdersAreaInfo newOrdersAreaInfo = dataInfo.getNewOrdersAreaInfo();
			if (newOrdersAreaInfo != null) {
				newOrdersMenu.setMenuCount(newOrdersAreaInfo.getCount());
				newOrdersMenu.setMenuUrl(newOrdersAreaInfo.getUrl());
				ArrayList<MainViewDataInfo.MainNotificationData> newOrderList = newOrdersAreaInfo.getNewOrdersList();
				ArrayList<ItemData> newOrdersItemList = new ArrayList<>();
				if (newOrderList != null && newOrderList.size() > 0) {
					for (MainViewDataInfo.MainNotificationData order : newOrderList) {
						ItemData itemData = new ItemData();
						itemData.setTitle(order.getMessage());
						itemData.setDate(order.getDate());
						itemData.setUrl(order.getUrl());
						itemData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_1);
						newOrdersItemList.add(itemData);
					}
					// The bold divider closes the row group and is added only after real rows, not
					// after the placeholder.
					newOrdersItemList.add(getDividerBoldItem());
				} else {
					if (!isQPostPro) {
						newOrdersItemList.add(getItemForNewOrdersEmpty());
					}
				}
				newOrdersMenu.setItemList(newOrdersItemList);
			}
		} else if (!isQPostPro) { //qpostpro는 신규 주문 데이터 없을 시 메시지 표시하지 않음.
			ArrayList<ItemData> newOrdersItemList = new ArrayList<>();
			newOrdersItemList.add(getItemForNewOrdersEmpty());
			newOrdersMenu.setItemList(newOrdersItemList);
		}

		return newOrdersMenu;
	}

	/**
	 * A row carrying only a view type; the adapter supplies its content for
	 * TYPE_EMPTY_ITEM_NEW_ORDERS.
	 */
	private ItemData getItemForNewOrdersEmpty() {
		ItemData itemData = new ItemData();
		itemData.setItemViewType(MainRecyclerAdapter.TYPE_EMPTY_ITEM_NEW_ORDERS);
		return itemData;
	}

	private ItemData getItemForReservationEmpty() {
		ItemData itemData = new ItemData();
		itemData.setItemViewType(MainRecyclerAdapter.TYPE_EMPTY_ITEM_RESERVATION);
		return itemData;
	}

	/**
	 * Always produces two TYPE_SUB_ITEM_2 rows (low quantity and expiring this week) plus a
	 * divider; only the data branch fills their counts and URLs and the menu's in-stock count.
	 */
	private MenuData getPriceQtyMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData priceQtyMenu = new MenuData(MenuDataHelper.MENU_TYPE_QTY, getString(R.string.main_out_of_stock), isLock);
		priceQtyMenu.setIconId(R.drawable.qsm_img_main_price);

		if (dataInfo != null && dataInfo.getPriceNQtyInfo() != null) {

			priceQtyMenu.setMenuCount(dataInfo.getPriceNQtyInfo().getInStockItemsCount());
			priceQtyMenu.setMenuUrl(dataInfo.getPriceNQtyInfo().getUrl());
			ArrayList<ItemData> priceQtyItemList = new ArrayList<>();

			ItemData itemQtyLessThan = new ItemData();
			itemQtyLessThan.setTitle(getString(R.string.main_qty_less_than));
			// Reads the nested low-quantity and expiring info without null checks, so these must
			// be present whenever getPriceQtyMenu data is.
			itemQtyLessThan.setCount(dataInfo.getPriceNQtyInfo().getQtyLessThanInfo().getCount());
			itemQtyLessThan.setUrl(dataInfo.getPriceNQtyInfo().getQtyLessThanInfo().getUrl());
			itemQtyLessThan.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
			priceQtyItemList.add(itemQtyLessThan);

			ItemData itemExpiring = new ItemData();
			itemExpiring.setTitle(getString(R.string.main_expiring_week));
			itemExpiring.setCount(dataInfo.getPriceNQtyInfo().getExpiringInWeekInfo().getCount());
			itemExpiring.setUrl(dataInfo.getPriceNQtyInfo().getExpiringInWeekInfo().getUrl());
			itemExpiring.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
			priceQtyItemList.add(itemExpiring);

			priceQtyItemList.add(getDividerBoldItem());

			priceQtyMenu.setItemList(priceQtyItemList);
		} else {
			ArrayList<ItemData> priceQtyItemList = new ArrayList<>();

			ItemData itemQtyLessThan = new ItemData();
			itemQtyLessThan.setTitle(getString(R.string.main_qty_less_than));
			itemQtyLessThan.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
			priceQtyItemList.add(itemQtyLessThan);

			ItemData itemExpiring = new ItemData();
			itemExpiring.setTitle(getString(R.string.main_expiring_week));
			itemExpiring.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
			priceQtyItemList.add(itemExpiring);

			priceQtyItemList.add(getDividerBoldItem());

			priceQtyMenu.setItemList(priceQtyItemList);
		}

		return priceQtyMenu;
	}

	/**
	 * The menu count is never set; the count goes on the single "today's redeem" row, which is
	 * present with or without data.
	 */
	private MenuDatable getEticketMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData eTicketMenu = new MenuData(MenuDataHelper.MENU_TYPE_ETICKET, getString(R.string.main_e_ticket), isLock);
		eTicketMenu.setIconId(R.drawable.qsm_img_main_ticket);

		ArrayList<ItemData> eTicketItemList = new ArrayList<>();

		ItemData itemTodayReedem = new ItemData();
		itemTodayReedem.setTitle(getString(R.string.main_todays_redeem));
		itemTodayReedem.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);

		if (dataInfo != null && dataInfo.getETicketInfo() != null) {
			eTicketMenu.setMenuUrl(dataInfo.getETicketInfo().getTitleLink());
			itemTodayReedem.setCount(dataInfo.getETicketInfo().getCount());
			itemTodayReedem.setUrl(dataInfo.getETicketInfo().getCertifiedTodayEticketLink());
		}

		eTicketItemList.add(itemTodayReedem);
		eTicketItemList.add(getDividerBoldItem());

		eTicketMenu.setItemList(eTicketItemList);

		return eTicketMenu;
	}

	/**
	 * Returns null (hidden) when data is null or its flier order count is exactly "-1"; for
	 * example a count of "0" still shows the menu.
	 */
	private MenuDatable getReservationMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData reservationMenu = new MenuData(MenuDataHelper.MENU_TYPE_RESERVATION, getString(R.string.main_reservation), isLock);
		reservationMenu.setIconId(R.drawable.qsm_img_main_reservation);

		//데이터 없거나 "-1"인 경우 메뉴 숨김.
		String qFlierOrderCount = dataInfo != null ? dataInfo.getQFlierOrderCount() : "-1";
		if ("-1".equals(qFlierOrderCount)) {
			return null;
		}

		// With flier data present but an empty order list, the placeholder replaces the rows and
		// no divider follows.
		if (dataInfo != null && dataInfo.getFlierOrdersAreaInfo() != null) {
			MainViewDataInfo.NewQFlierOrdersAreaInfo flierOrdersAreaInfo = dataInfo.getFlierOrdersAreaInfo();
			reservationMenu.setMenuCount(flierOrdersAreaInfo.getCount());
			reservationMenu.setMenuUrl(flierOrdersAreaInfo.getUrl());
			ArrayList<MainViewDataInfo.ReservationOrder> reservOrderList = flierOrdersAreaInfo.getReservationOrders();
			ArrayList<ItemData> reservationItemList = new ArrayList<>();
			if (reservOrderList != null && reservOrderList.size() > 0) {
				for (MainViewDataInfo.ReservationOrder order : reservOrderList) {
					ItemData itemData = new ItemData();
					itemData.setTitle(order.getTitle());
					itemData.setDate(order.getDate());
					itemData.setUrl(order.getUrl());
					itemData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_1);
					reservationItemList.add(itemData);
				}
				reservationItemList.add(getDividerBoldItem());
			} else {
				reservationItemList.add(getItemForReservationEmpty());
			}
			reservationMenu.setItemList(reservationItemList);
		} else {
			ArrayList<ItemData> reservationItemList = new ArrayList<>();
			reservationItemList.add(getItemForReservationEmpty());
			reservationMenu.setItemList(reservationItemList);
		}
		return reservationMenu;
	}

	/**
	 * Hidden only when data exists and reports "-1"; with null data the menu is still returned
	 * with a placeholder row.
	 */
	private MenuDatable getReservationManagementMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData reservationManagementMenu = new MenuData(MenuDataHelper.MENU_TYPE_RESERVATION_MANAGEMENT, getString(R.string.main_reservation_management), isLock);
		reservationManagementMenu.setIconId(R.drawable.qsm_img_main_reservation);
		//카운트가 "-1"인 경우 메뉴 숨김.
		if (dataInfo != null && "-1".equals(dataInfo.getReservationManagementCount())) {
			return null;
		}

		// The menu count is taken from the top-level management count, not from the nested info
		// object.
		if (dataInfo != null && dataInfo.getReservationManagementInfo() != null) {
			reservationManagementMenu.setMenuCount(dataInfo.getReservationManagementCount());
			MainViewDataInfo.ReservationManagementInfo reservManagementInfo = dataInfo.getReservationManagementInfo();
			ArrayList<ItemData> reservationManagementItemList = new ArrayList<>();
			if (reservManagementInfo != null) {
				reservationManagementMenu.setMenuUrl(dataInfo.getReservationManagementInfo().getLink());
				MainViewDataInfo.SubMenuInfo pendingInfo = reservManagementInfo.getTicketPendingOrder();
				// Each of the pending, today and next-day rows is added only when its info is
				// non-null, so zero to three rows precede the divider.
				if (pendingInfo != null) {
					reservationManagementItemList.add(getSubOrderItemData(pendingInfo, R.string.main_reservation_sub_pending));
				}
				MainViewDataInfo.SubMenuInfo todaysInfo = reservManagementInfo.getTicketTodaysOrder();
				if (todaysInfo != null) {
					reservationManagementItemList.add(getSubOrderItemData(todaysInfo, R.string.main_reservation_sub_todays));
				}
				MainViewDataInfo.SubMenuInfo nextdaysInfo = reservManagementInfo.getTicketNextdayOrder();
				if (nextdaysInfo != null) {
					reservationManagementItemList.add(getSubOrderItemData(nextdaysInfo, R.string.main_reservation_sub_nextday));
				}
				reservationManagementItemList.add(getDividerBoldItem());
			} else {
				reservationManagementItemList.add(getItemForReservationEmpty());
			}
			reservationManagementMenu.setItemList(reservationManagementItemList);
		} else {
			ArrayList<ItemData> reservationManagementItemList = new ArrayList<>();
			reservationManagementItemList.add(getItemForReservationEmpty());
			reservationManagementMenu.setItemList(reservationManagementItemList);
		}
		return reservationManagementMenu;
	}

	/**
	 * Shared row builder for the reservation sub-orders: localized title from the given resource,
	 * count and link from the info, TYPE_SUB_ITEM_2.
	 */
	private ItemData getSubOrderItemData(MainViewDataInfo.SubMenuInfo orderInfo, int stringId) {
		ItemData subMenuitemData = new ItemData();
		subMenuitemData.setTitle(getString(stringId));
		subMenuitemData.setCount(orderInfo.getCount());
		subMenuitemData.setUrl(orderInfo.getLink());
		subMenuitemData.setItemViewType(MainRecyclerAdapter.TYPE_SUB_ITEM_2);
		return subMenuitemData;
	}

	/**
	 * Returns null when the current site code is JP (case-insensitive); the site code is read
	 * through the application context, not mContext.
	 */
	private MenuDatable getShopQpayMenu(MainViewDataInfo dataInfo, boolean isLock) {
		String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
		if ("JP".equalsIgnoreCase(siteCode)) {  // Hide shop q-pay for JP
			return null;
		}

		MenuData shopQpayMenu = new MenuData(MenuDataHelper.MENU_TYPE_SHOP_QPAY, getString(R.string.main_shop_qpay), isLock);
		shopQpayMenu.setIconId(R.drawable.qsm_img_main_shopqpay);

		if (dataInfo != null && dataInfo.getShopQpayInfo() != null) {
			MainViewDataInfo.ShopQpayInfo shopQpayInfo = dataInfo.getShopQpayInfo();
			shopQpayMenu.setMenuCount(shopQpayInfo.getCount());
			shopQpayMenu.setMenuUrl(shopQpayInfo.getUrl());
		}

		ArrayList<ItemData> shopQpayItemList = new ArrayList<>();
		// On QPostPro the item list is set but left empty.
		if (!isQPostPro) { //qpostpro는 하위 서브 메뉴 없음.
			shopQpayItemList.add(getDividerBoldItem());
		}
		shopQpayMenu.setItemList(shopQpayItemList);
		return shopQpayMenu;
	}

	/**
	 * The POD menu never carries a count; data only supplies its URL, and the divider row is
	 * always present.
	 */
	private MenuDatable getPodMenu(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData podMenu = new MenuData(MenuDataHelper.MENU_TYPE_POD, getString(R.string.main_pod), isLock);
		podMenu.setIconId(R.drawable.qsm_img_main_pod);

		if (dataInfo != null && dataInfo.getPodAreaInfo() != null) {
			podMenu.setMenuUrl(dataInfo.getPodAreaInfo().getUrl());
		}

		ArrayList<ItemData> podItemList = new ArrayList<>();
		podItemList.add(getDividerBoldItem());
		podMenu.setItemList(podItemList);

		return podMenu;
	}

	/**
	 * Hidden for a JP site code; otherwise the QPostPro and other builds fill different fields.
	 */
	private MenuDatable getUnanseredInquires(MainViewDataInfo dataInfo, boolean isLock) {
		String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
		if ("JP".equalsIgnoreCase(siteCode)) {  // Hide shop inquiries for JP
			return null;
		}

		MenuData unansweredInquiresMenu = new MenuData(MenuDataHelper.MENU_TYPE_INQUIRES, getString(R.string.main_inquires), isLock);
		unansweredInquiresMenu.setIconId(R.drawable.qsm_img_main_inquiry);

		ArrayList<ItemData> unansweredInquiresItemList = new ArrayList<>();

		if (dataInfo != null) {
			if (isQPostPro) {
				//QPostPro는 고객 & 채팅 문의로 나눔.
				unansweredInquiresMenu.setMenuUrl(QsmApplication.sAppResInfo.getSiteUrl() + "/gmkt.inc.gsm.web/qpostpro/customerinquiry.aspx");

				MainViewDataInfo.InquiryInfo inquiryInfo = dataInfo.getInquiryInfo();
				if (inquiryInfo != null) {
					// These rows set no item view type, unlike the other sub rows in this class.
					ItemData unansweredInquiriesItem = new ItemData();
					unansweredInquiriesItem.setTitle(getString(R.string.menu_customer_inquiry));
					unansweredInquiriesItem.setCount(inquiryInfo.getCount());
					unansweredInquiriesItem.setUrl(inquiryInfo.getLink());
					unansweredInquiresItemList.add(unansweredInquiriesItem);
				}

				MainViewDataInfo.InquiryInfo chatInquiryInfo = dataInfo.getChatInquiryInfo();
				if (chatInquiryInfo != null) {
					ItemData chatInquiryItem = new ItemData();
					chatInquiryItem.setTitle(getString(R.string.menu_chat_inquiry));
					chatInquiryItem.setCount(chatInquiryInfo.getCount());
					chatInquiryItem.setUrl(chatInquiryInfo.getLink());
					unansweredInquiresItemList.add(chatInquiryItem);
				}
			} else {
				// Non-QPostPro builds use a single count and an in-app qsm scheme URL that depends
				// on the Live10 forward flag.
				unansweredInquiresMenu.setMenuCount(dataInfo.getInquirieCount());
				unansweredInquiresMenu.setMenuUrl(dataInfo.isLive10Forward() ? "qsm://live10_move_tab2" : "qsm://alert_not_allowed_live10");
			}
		}

		if (!isQPostPro) { //qpostpro는 하위 서브 메뉴 없음.
			unansweredInquiresItemList.add(getDividerBoldItem());
		}

		unansweredInquiresMenu.setItemList(unansweredInquiresItemList);

		return unansweredInquiresMenu;
	}

	/**
	 * Count and link come from the catalog info when present; the divider row is always added.
	 */
	private MenuDatable getShopCatalog(MainViewDataInfo dataInfo, boolean isLock) {
		MenuData shopCatalog = new MenuData(MenuDataHelper.MENU_TYPE_SHOP_CATALOG, getString(R.string.main_shop_catalog), isLock);
		shopCatalog.setIconId(R.drawable.qsm_img_main_catalog);

		if (dataInfo != null && dataInfo.getShopCatalogInfo() != null) {
			shopCatalog.setMenuCount(dataInfo.getShopCatalogInfo().getCount());
			shopCatalog.setMenuUrl(dataInfo.getShopCatalogInfo().getLink());
		}

		ArrayList<ItemData> shopCatalogItemList = new ArrayList<>();
		shopCatalogItemList.add(getDividerBoldItem());

		shopCatalog.setItemList(shopCatalogItemList);

		return shopCatalog;
	}

	/**
	 * Resolves text through the language-wrapped context.
	 */
	private String getString(int id) {
		return mContext.getString(id);
	}

	/**
	 * Side-menu overload: only type, title, count and URL. It reads the new-orders area without
	 * null checks, so data and that area must be non-null.
	 */
	private MenuData getNewOrdersMenu(MainViewDataInfo dataInfo) {
		return new MenuData(MenuDataHelper.MENU_TYPE_ORDERS, getString(R.string.main_new_orders)
				, dataInfo.getNewOrdersAreaInfo().getCount(), dataInfo.getNewOrdersAreaInfo().getUrl());
	}

	private MenuData getPriceQtyMenu(MainViewDataInfo dataInfo) {
		return new MenuData(MenuDataHelper.MENU_TYPE_QTY, getString(R.string.main_out_of_stock)
				, dataInfo.getPriceNQtyInfo().getInStockItemsCount(), dataInfo.getPriceNQtyInfo().getUrl());
	}

	/**
	 * Count is the fixed string "0"; the title link requires e-ticket info to be present.
	 */
	private MenuData getEticketMenu(MainViewDataInfo dataInfo) {
		return new MenuData(MenuDataHelper.MENU_TYPE_ETICKET, getString(R.string.main_e_ticket)
				, "0", dataInfo.getETicketInfo().getTitleLink());
	}

	/**
	 * Starts from the flier order count and replaces it with the area count when the area exists;
	 * for example "5" with an area count of "3" gives "3", while "-1" returns null before the area
	 * is read.
	 */
	private MenuData getReservationMenu(MainViewDataInfo dataInfo) {
		String countValue = dataInfo.getQFlierOrderCount();

		if ("-1".equals(countValue)) {
			return null;
		}

		String menuUrl = "";
		if (dataInfo.getFlierOrdersAreaInfo() != null) {
			MainViewDataInfo.NewQFlierOrdersAreaInfo flierOrdersAreaInfo = dataInfo.getFlierOrdersAreaInfo();
			countValue = flierOrdersAreaInfo.getCount();
			menuUrl = flierOrdersAreaInfo.getUrl();
		}
		return new MenuData(MenuDataHelper.MENU_TYPE_RESERVATION, getString(R.string.main_reservation), countValue, menuUrl);
	}

	/**
	 * Returns null when the count is "-1"; otherwise the link defaults to an empty string when
	 * there is no management info.
	 */
	private MenuData getReservationManagementMenu(MainViewDataInfo dataInfo) {
		String countValue = dataInfo.getReservationManagementCount();

		//카운트가 "-1"인 경우 메뉴 숨김.
		if ("-1".equals(countValue)) {
			return null;
		}

		String menuUrl = "";
		if (dataInfo.getReservationManagementInfo() != null) {
			menuUrl = dataInfo.getReservationManagementInfo().getLink();
		}
		return new MenuData(MenuDataHelper.MENU_TYPE_RESERVATION_MANAGEMENT, getString(R.string.main_reservation_management), countValue, menuUrl);
	}

	/**
	 * Without Q-pay info the count and URL stay empty strings rather than null.
	 */
	private MenuData getShopQpayMenu(MainViewDataInfo dataInfo) {
		String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
		if ("JP".equalsIgnoreCase(siteCode)) {  // Hide shop q-pay for JP
			return null;
		}

		String menuCount = "";
		String menuUrl = "";
		if (dataInfo.getShopQpayInfo() != null) {
			menuCount = dataInfo.getShopQpayInfo().getCount();
			menuUrl = dataInfo.getShopQpayInfo().getUrl();
		}
		return new MenuData(MenuDataHelper.MENU_TYPE_SHOP_QPAY, getString(R.string.main_shop_qpay), menuCount, menuUrl);
	}

	private MenuData getPodMenu(MainViewDataInfo dataInfo) {
		return new MenuData(MenuDataHelper.MENU_TYPE_POD, getString(R.string.main_pod)
				, "0", dataInfo.getPodAreaInfo().getUrl());
	}

	/**
	 * Requires non-null data for count and URL unless the JP site check returns null first.
	 */
	private MenuData getUnanseredInquires(MainViewDataInfo data) {
		String siteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
		if ("JP".equalsIgnoreCase(siteCode)) {  // Hide shop inquiries for JP
			return null;
		}

		return new MenuData(MenuDataHelper.MENU_TYPE_INQUIRES, getString(R.string.main_inquires)
				, data.getInquirieCount(), data.isLive10Forward() ? "qsm://live10_move_tab2" : "qsm://alert_not_allowed_live10");
	}

	/**
	 * Count and URL default to empty strings when catalog info is absent.
	 */
	private MenuData getShopCatalog(MainViewDataInfo data) {
		String menuCount = "";
		String menuUrl = "";
		if (data.getShopCatalogInfo() != null) {
			menuCount = data.getShopCatalogInfo().getCount();
			menuUrl = data.getShopCatalogInfo().getLink();
		}
		return new MenuData(MenuDataHelper.MENU_TYPE_SHOP_CATALOG, getString(R.string.main_shop_catalog), menuCount, menuUrl);
	}

	/**
	 * Always count "0"; the URL comes directly from the data's pickup management URL.
	 */
	private MenuData getPickupManagementMenu(MainViewDataInfo data) {
		return new MenuData(MenuDataHelper.MENU_TYPE_PICKUP_MANAGEMENT, getString(R.string.pick_up_management),"0", data.getPickupManagementURL());
	}

	//real usage for sideMenu
	public ArrayList<MenuData> getSideMenuDataList(MainViewDataInfo dataInfo) {
		// The ordering per login type mirrors the main-list defaults, but entries that can be
		// hidden are null-checked and a pickup management entry is added when the data enables it.
		ArrayList<MenuData> sideMenuList = new ArrayList<>();
		boolean enableQPay = isEnableQPay();

		QsmPrefLogin loginPref = QsmPrefLogin.getInstance(mContext);
		if (loginPref.isSSMLogin() && !loginPref.isSSMVendor()) {
			if (loginPref.isSSMBranch()) {
				sideMenuList.add(getNewOrdersMenu(dataInfo));
				sideMenuList.add(getShopCatalog(dataInfo));  //SSM에서는 상품재고 메뉴 숨김 처리, 대신에 "건별 등록 바로가기" 메뉴 출력됨.
				// The lock-flag builder is cast here, so this side entry also carries the
				// today's-redeem row and divider.
				sideMenuList.add((MenuData) getEticketMenu(dataInfo, true));
				MenuData reservationMenu = getReservationMenu(dataInfo);
				if (reservationMenu != null) {
					sideMenuList.add(reservationMenu);
				}
				MenuData reservationManagementMenu = getReservationManagementMenu(dataInfo);
				if (reservationManagementMenu != null) {
					sideMenuList.add(reservationManagementMenu);
				}
				if (enableQPay) { //China계정은 qpay 숨김 처리
					MenuData shopQpayMenu = getShopQpayMenu(dataInfo);
					if (shopQpayMenu != null) {
						sideMenuList.add(shopQpayMenu);
					}
				}
				// Only this path checks data for null; the other builders in this branch
				// dereference it directly.
				if (dataInfo != null && dataInfo.enablePickupManagementMenu()) {
					MenuData pickupMgtMenu = getPickupManagementMenu(dataInfo);
					sideMenuList.add(pickupMgtMenu);
				}
				sideMenuList.add(getPodMenu(dataInfo));
			} else if (loginPref.isSSMETicketBranch()) {
				sideMenuList.add((MenuData) getEticketMenu(dataInfo, true));
				MenuData reservationMenu = getReservationMenu(dataInfo);
				if (reservationMenu != null) {
					sideMenuList.add(reservationMenu);
				}
				MenuData reservationManagementMenu = getReservationManagementMenu(dataInfo);
				if (reservationManagementMenu != null) {
					sideMenuList.add(reservationManagementMenu);
				}
				if (enableQPay) { //China계정은 qpay 숨김 처리
					MenuData shopQpayMenu = getShopQpayMenu(dataInfo);
					if (shopQpayMenu != null) {
						sideMenuList.add(shopQpayMenu);
					}
				}
				if (dataInfo != null && dataInfo.enablePickupManagementMenu()) {
					MenuData pickupMgtMenu = getPickupManagementMenu(dataInfo);
					sideMenuList.add(pickupMgtMenu);
				}
				sideMenuList.add(getNewOrdersMenu(dataInfo));
				sideMenuList.add(getShopCatalog(dataInfo));
				sideMenuList.add(getPodMenu(dataInfo));
			}
		} else if (loginPref.isMasterAccount()) {
			// Master accounts also get the stock and inquiries entries, which the SSM branches
			// omit.
			sideMenuList.add(getNewOrdersMenu(dataInfo));
			sideMenuList.add(getPriceQtyMenu(dataInfo));
			sideMenuList.add(getShopCatalog(dataInfo));
			sideMenuList.add((MenuData) getEticketMenu(dataInfo, true));
			MenuData reservationMenu = getReservationMenu(dataInfo);
			if (reservationMenu != null) {
				sideMenuList.add(reservationMenu);
			}
			MenuData reservationManagementMenu = getReservationManagementMenu(dataInfo);
			if (reservationManagementMenu != null) {
				sideMenuList.add(reservationManagementMenu);
			}
			if (enableQPay) { //China계정은 qpay 숨김 처리
				MenuData shopQpayMenu = getShopQpayMenu(dataInfo);
				if (shopQpayMenu != null) {
					sideMenuList.add(shopQpayMenu);
				}
			}
			if (dataInfo != null && dataInfo.enablePickupManagementMenu()) {
				MenuData pickupMgtMenu = getPickupManagementMenu(dataInfo);
				sideMenuList.add(pickupMgtMenu);
			}
			sideMenuList.add(getPodMenu(dataInfo));
			MenuData unanseredInquiresItem = getUnanseredInquires(dataInfo);
			if (unanseredInquiresItem != null) {
				sideMenuList.add(unanseredInquiresItem);
			}
		} else {
			// Uses the same 1-based server menu numbers as getMainMenuList, and adds a case for
			// pickup management, which the main list maps to null.
			String menuInfoString = QsmPrefLogin.getInstance(mContext).getQsmMenuInfo();
			Gson gson = new Gson();
			ArrayList<QsmMenuInfo> qsmMenuInfoList = gson.fromJson(menuInfoString, QsmMenuInfoList.class);
			// Reused as a temporary for each builder that may return null before it is added.
			MenuData orderMenuData = null;
			if (qsmMenuInfoList != null && qsmMenuInfoList.size() > 0) {
				for (QsmMenuInfo menuInfo : qsmMenuInfoList) {
					int menuType = menuInfo.getMenuNo() - 1;
					if (menuInfo.isEnable()) {
						switch (menuType) {
							case MenuDataHelper.MENU_TYPE_ORDERS:
								sideMenuList.add(getNewOrdersMenu(dataInfo));
								break;
							case MenuDataHelper.MENU_TYPE_QTY:
								sideMenuList.add(getPriceQtyMenu(dataInfo));
								break;
							case MenuDataHelper.MENU_TYPE_ETICKET:
								// Unlike the SSM and master branches, this uses the one-argument
								// builder, so the entry has count "0" and no sub rows.
								sideMenuList.add(getEticketMenu(dataInfo));
								break;
							case MenuDataHelper.MENU_TYPE_RESERVATION:
							case MenuDataHelper.MENU_TYPE_RESERVATION_MANAGEMENT:  // 예약 주문이 예약 관리로 대체.
								orderMenuData = getReservationManagementMenu(dataInfo);
								if (orderMenuData != null) {
									sideMenuList.add(orderMenuData);
								}
								break;
							case MenuDataHelper.MENU_TYPE_POD:
								sideMenuList.add(getPodMenu(dataInfo));
								break;
							case MenuDataHelper.MENU_TYPE_INQUIRES:
								orderMenuData = getUnanseredInquires(dataInfo);
								if (orderMenuData != null) {
									sideMenuList.add(orderMenuData);
								}
								break;
							case MenuDataHelper.MENU_TYPE_SHOP_QPAY:
								if (enableQPay) {
									orderMenuData = getShopQpayMenu(dataInfo);
									if (orderMenuData != null) {
										sideMenuList.add(orderMenuData);
									}
								}
								break;
							case MenuDataHelper.MENU_TYPE_SHOP_CATALOG:
								sideMenuList.add(getShopCatalog(dataInfo));
                               break;
							case MenuDataHelper.MENU_TYPE_PICKUP_MANAGEMENT:
								orderMenuData = getPickupManagementMenu(dataInfo);
								if (orderMenuData != null) {
									sideMenuList.add(orderMenuData);
								}
								break;
						}
					}
				}
			}
		}

		// The settings entry is appended after every branch, including the empty ones, so the side
		// menu always has at least one entry.
		sideMenuList.add(new MenuData(MenuDataHelper.MENU_TYPE_NONE, getString(R.string.action_settings), "0", "qsm://setting"));

		return sideMenuList;
	}

	/**
	 * Q-pay is disabled only when the selected nation code equals "CN" ignoring case; a missing
	 * nation info compares against an empty string and leaves Q-pay enabled.
	 */
	private boolean isEnableQPay() {
		SvcNationList.NationInfo nationInfo = AppInfoManager.getInstance(mContext).getSelectedNationInfo();
		return !"CN".equalsIgnoreCase(nationInfo != null ? nationInfo.getNationCode() : "");
	}

	/**
	 * A fresh divider row each call, so one instance is never shared between lists.
	 */
	private ItemData getDividerBoldItem() {
		ItemData dividerItm = new ItemData();
		dividerItm.setItemViewType(MainRecyclerAdapter.TYPE_DIVIDER_BOLD);
		return dividerItm;
	}

	private ItemData getDividerNormalItem() {
		ItemData dividerItm = new ItemData();
		dividerItm.setItemViewType(MainRecyclerAdapter.TYPE_DIVIDER_NORMAL);
		return dividerItm;
	}

	/**
	 * Serializes the list with Gson and stores it in QsmPreference; the saved order later sets the
	 * display order in the main and settings lists.
	 */
	private void setMenuStateData (ArrayList<MenuData.MenuInfo> menuInfoList) {
		Gson gson = new Gson();
		String jsonStr = gson.toJson(menuInfoList);
		QsmPreference.getInstance(mContext).setMenuStateData(jsonStr);
	}

	/**
	 * Returns null when nothing is stored, because Gson gives null for null or empty input; both
	 * menu builders treat that as "use defaults".
	 */
	private ArrayList<MenuData.MenuInfo> getMenuStateData() {
		String jsonStr = QsmPreference.getInstance(mContext).getMenuStateData();
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, MenuStateData.class);
	}

	/**
	 * Public entry for storing menu state; the next getMainMenuList or getSettingMenuList call
	 * reads it back.
	 */
	public void saveMenuState(ArrayList<MenuData.MenuInfo> menuInfoList) {
		setMenuStateData(menuInfoList);
	}
}
