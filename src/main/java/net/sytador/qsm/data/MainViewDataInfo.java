/*
 * Holds the main screen's counts, links and lists as one tree of objects that mirrors the JSON
 * response, with each nested static class standing for one JSON object. Nothing sets the private
 * fields after parsing, so every value comes from the parser, and each getter returns its field
 * unchanged. A key missing from the response leaves its field null, or false for the two boolean
 * fields, so the view holders check for null before use. Nearly every count, date and amount is a
 * string that is shown as text.
 */
package net.sytador.qsm.data;

import java.util.ArrayList;

/**
 * 메인 화면 데이터 (GET {openApiUrl}/Qsm/MainViewData), read with Gson: field names are the JSON keys.
 * Counts are strings; "-1" in qFlierOrderCount or reservationManagementCount hides that menu.
 */
public class MainViewDataInfo {
    /**
     * Newest orders: a count, a link to the order list and the recent entries, each with a
     * message, a date and a link.
     */
    private NewOrdersAreaInfo newOrdersAreaInfo;
    /**
     * Stock summary: the number of items in stock plus two count-and-link pairs, one for low
     * quantity and one for items expiring within a week.
     */
    private PriceNQtyInfo priceNQtyInfo;
    private ETicketInfo eTicketInfo;
    private String qFlierOrderCount;
    /**
     * The JSON key is flierOrdersAreaInfo, not qFlierOrdersAreaInfo, because the parser matches
     * the field name and not the getter name.
     */
    private NewQFlierOrdersAreaInfo flierOrdersAreaInfo;
    private String reservationManagementCount;
    private ReservationManagementInfo reservationManagementInfo;
    private ShopQpayInfo shopQpayInfo;
    private PodAreaInfo podAreaInfo;
    private InquiryInfo inquiryInfo;
    /**
     * Shares the InquiryInfo type with inquiryInfo, so both read the keys count and link.
     */
    private InquiryInfo chatInquiryInfo;
    /**
     * Read under the key inquirieCount, spelled as here; renaming the field would stop the value
     * from being read.
     */
    private String inquirieCount;
    private boolean live10Forward;
    private SubMenuInfo shopCatalogInfo;
    private String pickupManagementURL;
    private boolean pickupManagementMenu;
    /**
     * Daily sales for the chart in AnalyticsViewHolder, with one currency that applies to every
     * day.
     */
    private SalesAnalyticsInfoForDay salesAnalyticsInfoForDay;
    private BestItemInfo bestItemInfo;
    private String noticeCount;
    /**
     * Each element is one notice, even though the type name is plural.
     */
    private ArrayList<NoticeList> noticeList;

    public NewOrdersAreaInfo getNewOrdersAreaInfo() {
        return newOrdersAreaInfo;
    }

    public PriceNQtyInfo getPriceNQtyInfo() {
        return priceNQtyInfo;
    }

    public ETicketInfo getETicketInfo() {
        return eTicketInfo;
    }

    public String getQFlierOrderCount() {
        return qFlierOrderCount;
    }

    public NewQFlierOrdersAreaInfo getFlierOrdersAreaInfo() {
        return flierOrdersAreaInfo;
    }

    public String getReservationManagementCount() {
        return reservationManagementCount;
    }

    public ReservationManagementInfo getReservationManagementInfo() {
        return reservationManagementInfo;
    }

    public ShopQpayInfo getShopQpayInfo() {
        return shopQpayInfo;
    }

    public PodAreaInfo getPodAreaInfo() {
        return podAreaInfo;
    }

    public InquiryInfo getInquiryInfo() {
        return inquiryInfo;
    }

    public InquiryInfo getChatInquiryInfo() {
        return chatInquiryInfo;
    }

    public String getInquirieCount() {
        return inquirieCount;
    }

    public boolean isLive10Forward() {
        return live10Forward;
    }

    public SubMenuInfo getShopCatalogInfo() {
        return shopCatalogInfo;
    }

    public String getPickupManagementURL() {
        return pickupManagementURL;
    }

    /**
     * Returns the field pickupManagementMenu, read under that key; when the key is absent it stays
     * false.
     */
    public boolean enablePickupManagementMenu() {
        return pickupManagementMenu;
    }

    public SalesAnalyticsInfoForDay getSalesAnalyticsInfoForDay() {
        return salesAnalyticsInfoForDay;
    }

    public BestItemInfo getBestItemInfo() {
        return bestItemInfo;
    }

    public String getNoticeCount() {
        return noticeCount;
    }

    public ArrayList<NoticeList> getNoticeList() {
        return noticeList;
    }

    /**
     * Has the same count, url and list shape as NewQFlierOrdersAreaInfo, but its entries carry a
     * message rather than a title.
     */
    public static class NewOrdersAreaInfo {
        private String count;
        private String url;
        private ArrayList<MainNotificationData> newOrdersList;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<MainNotificationData> getNewOrdersList() {
            return newOrdersList;
        }
    }

    public static class MainNotificationData {
        private String message;
        private String date;
        private String url;

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class PriceNQtyInfo {
        private String inStockItemsCount;
        private String url;
        private CountUrlInfo qtyLessThanInfo;
        private CountUrlInfo expiringInWeekInfo;

        public String getInStockItemsCount() {
            return inStockItemsCount;
        }

        public String getUrl() {
            return url;
        }

        public CountUrlInfo getQtyLessThanInfo() {
            return qtyLessThanInfo;
        }

        public CountUrlInfo getExpiringInWeekInfo() {
            return expiringInWeekInfo;
        }
    }

    /**
     * A plain count-and-link pair. ShopQpayInfo reads the same two keys, count and url, because
     * the parser also fills fields inherited from a superclass.
     */
    public static class CountUrlInfo {
        private String count;
        private String url;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ETicketInfo {
        private String titleLink;
        private String count;
        private String certifiedTodayEticketLink;

        public String getTitleLink() {
            return titleLink;
        }

        public String getCount() {
            return count;
        }

        public String getCertifiedTodayEticketLink() {
            return certifiedTodayEticketLink;
        }
    }

    public static class NewQFlierOrdersAreaInfo {
        private String count;
        private String url;
        private ArrayList<ReservationOrder> reservationOrders;

        public String getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<ReservationOrder> getReservationOrders() {
            return reservationOrders;
        }
    }

    public static class ReservationOrder {
        private String title;
        private String date;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Reservation section: one link plus separate count-and-link entries for pending orders,
     * today's orders and next-day orders.
     */
    public static class ReservationManagementInfo {
        private String link;
        private SubMenuInfo ticketPendingOrder;
        private SubMenuInfo ticketTodaysOrder;
        private SubMenuInfo ticketNextdayOrder;

        public String getLink() {
            return link;
        }

        public SubMenuInfo getTicketPendingOrder() {
            return ticketPendingOrder;
        }

        public SubMenuInfo getTicketTodaysOrder() {
            return ticketTodaysOrder;
        }

        public SubMenuInfo getTicketNextdayOrder() {
            return ticketNextdayOrder;
        }
    }

    /**
     * Uses the key link where CountUrlInfo uses url; InquiryInfo inherits link from this class.
     */
    public static class SubMenuInfo {
        private String count;
        private String link;

        public String getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }
    }

    public static class ShopQpayInfo extends CountUrlInfo {
    }

    public static class PodAreaInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class InquiryInfo extends SubMenuInfo {
    }

    /**
     * AnalyticsViewHolder shows the empty view instead of the chart when days is null or empty.
     */
    public static class SalesAnalyticsInfoForDay {
        private String currency;
        private ArrayList<DaySales> days;

        public String getCurrency() {
            return currency;
        }

        public ArrayList<DaySales> getDays() {
            return days;
        }
    }

    /**
     * One day of sales; orderCount and salesAmount are strings, so any formatting or arithmetic is
     * left to the code that reads them.
     */
    public static class DaySales {
        private String date;
        private String orderCount;
        private String salesAmount;

        public String getDate() {
            return date;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getSalesAmount() {
            return salesAmount;
        }
    }

    public static class BestItemInfo {
        private ArrayList<BestItem> items;

        public ArrayList<BestItem> getItems() {
            return items;
        }
    }

    /**
     * rank is a string and is shown exactly as given; AnalyticsViewHolder adds one row per item,
     * in list order.
     */
    public static class BestItem {
        private String rank;
        private String title;
        private String sales;
        private String url;

        public String getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public String getSales() {
            return sales;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One notice: AnalyticsViewHolder links only the first notice in the list, while
     * NoticeViewHolder shows a row for each one.
     */
    public static class NoticeList {
        private String title;
        private String date;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }
}
