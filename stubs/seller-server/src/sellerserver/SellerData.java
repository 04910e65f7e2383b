package sellerserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sellerserver.SellerServer.obj;

/** The accounts of sellers.data and the main data computed from an account's rows and today's date. */
final class SellerData {
    static final int LOW_STOCK = 5;       // qty below this counts as low stock
    static final int EXPIRY_DAYS = 7;     // expiry from today up to today + 7 counts as expiring within the week
    static final int SALES_DAYS = 7;      // today and the six days before it
    static final int BEST_ITEMS = 5;
    private static final List<String> ROW_KEYS = List.of("order", "item", "eticket", "reservation", "inquiry", "sale", "notice");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM/dd");

    static final class Account {
        final String id;
        final Map<String, String> props = new HashMap<>();
        final Map<String, List<String[]>> rows = new HashMap<>();

        Account(String id) { this.id = id; }
        String get(String key) { return props.getOrDefault(key, ""); }
        boolean on(String key) { return "on".equalsIgnoreCase(get(key)); }
        List<String[]> rows(String key) { return rows.getOrDefault(key, List.of()); }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();

    static SellerData load(Path file) throws IOException {
        SellerData data = new SellerData();
        Account account = null;
        int lineNo = 0;
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                account = new Account(line.substring(1, line.length() - 1).trim());
                data.accounts.put(account.id, account);
                continue;
            }
            int eq = line.indexOf('=');
            if (account == null || eq < 1) throw new IOException(file + ":" + lineNo + ": expected [account] or key=value");
            String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
            if (ROW_KEYS.contains(key)) {
                String[] fields = value.split("\\|", -1);
                for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
                account.rows.computeIfAbsent(key, k -> new ArrayList<>()).add(fields);
            } else {
                account.props.put(key, value);
            }
        }
        return data;
    }

    /** A day relative to today ("0", "-1", "+3"), or null for "-" or empty. */
    static LocalDate day(LocalDate today, String relative) {
        return relative.isEmpty() || "-".equals(relative) ? null : today.plusDays(Integer.parseInt(relative));
    }

    static Map<String, Object> loginInfo(Account a) {
        Map<String, Object> info = obj("userName", a.get("userName"), "sellerShopTitle", a.get("shopTitle"),
                "svcNation", a.get("svcNation"), "svcNations", Arrays.asList(a.get("svcNations").split(",")),
                "accountType", a.get("accountType"), "gender", a.get("gender"));
        if (!a.get("menuInfo").isEmpty()) {
            List<Object> menus = new ArrayList<>();
            for (String menu : a.get("menuInfo").split(",")) {
                String[] noState = menu.trim().split(":");
                menus.add(obj("menuNo", Integer.parseInt(noState[0]), "enable", "on".equalsIgnoreCase(noState[1])));
            }
            info.put("menuInfo", menus);
        }
        return info;
    }

    /** The MainViewData answer; page links point at base + "/GMKT.INC.Gsm.Web/Mobile/...". */
    static Map<String, Object> mainData(Account a, LocalDate today, String base) {
        String m = base + SellerServer.MOBILE;
        List<Object> newOrders = new ArrayList<>();
        int qpay = 0;
        for (String[] o : a.rows("order")) {        // day|state|orderNo|message
            LocalDate d = day(today, o[0]);
            if ("NEW".equalsIgnoreCase(o[1]) && today.equals(d)) {
                newOrders.add(obj("message", o[3], "date", d.toString(), "url", m + "Order/Detail.aspx?no=" + o[2]));
            }
            if ("QPAY".equalsIgnoreCase(o[1])) qpay++;
        }

        int inStock = 0, low = 0, expiring = 0;
        List<String[]> items = a.rows("item");      // itemNo|title|qty|expiryDay|sold|price
        for (String[] i : items) {
            int qty = Integer.parseInt(i[2]);
            if (qty > 0) inStock++;
            if (qty < LOW_STOCK) low++;
            LocalDate expiry = day(today, i[3]);
            if (expiry != null && !expiry.isBefore(today) && !expiry.isAfter(today.plusDays(EXPIRY_DAYS))) expiring++;
        }

        int redeemed = 0;
        for (String[] t : a.rows("eticket")) {      // ticketNo|title|redeemDay
            if (today.equals(day(today, t[2]))) redeemed++;
        }

        int customer = 0, chat = 0;
        for (String[] q : a.rows("inquiry")) {      // customer|chat, answered yes|no, title
            if (!"yes".equalsIgnoreCase(q[1])) {
                if ("chat".equalsIgnoreCase(q[0])) chat++;
                else customer++;
            }
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newOrdersAreaInfo", obj("count", str(newOrders.size()), "url", m + "Order/NewOrders.aspx", "newOrdersList", newOrders));
        data.put("priceNQtyInfo", obj("inStockItemsCount", str(inStock), "url", m + "Item/Stock.aspx",
                "qtyLessThanInfo", obj("count", str(low), "url", m + "Item/Stock.aspx?filter=qty_less_than_" + LOW_STOCK),
                "expiringInWeekInfo", obj("count", str(expiring), "url", m + "Item/Stock.aspx?filter=expiring_in_week")));
        data.put("eTicketInfo", obj("titleLink", m + "ETicket/List.aspx", "count", str(redeemed),
                "certifiedTodayEticketLink", m + "ETicket/List.aspx?filter=redeemed_today"));
        if (a.on("reservations")) {
            List<Object> pendingOrders = new ArrayList<>();
            int todays = 0, nextday = 0;
            for (String[] r : a.rows("reservation")) {  // no|title|day|state
                LocalDate d = day(today, r[2]);
                if ("pending".equalsIgnoreCase(r[3])) {
                    pendingOrders.add(obj("title", r[1], "date", d.toString(), "url", m + "Reservation/Detail.aspx?no=" + r[0]));
                } else if ("confirmed".equalsIgnoreCase(r[3])) {
                    if (today.equals(d)) todays++;
                    else if (today.plusDays(1).equals(d)) nextday++;
                }
            }
            int pending = pendingOrders.size();
            data.put("qFlierOrderCount", str(pending));
            data.put("flierOrdersAreaInfo", obj("count", str(pending), "url", m + "Reservation/Orders.aspx", "reservationOrders", pendingOrders));
            data.put("reservationManagementCount", str(pending + todays + nextday));
            String link = m + "Reservation/Manage.aspx";
            data.put("reservationManagementInfo", obj("link", link,
                    "ticketPendingOrder", obj("count", str(pending), "link", link + "?filter=pending"),
                    "ticketTodaysOrder", obj("count", str(todays), "link", link + "?filter=today"),
                    "ticketNextdayOrder", obj("count", str(nextday), "link", link + "?filter=nextday")));
        } else {
            data.put("qFlierOrderCount", "-1");
            data.put("reservationManagementCount", "-1");
        }
        data.put("shopQpayInfo", obj("count", str(qpay), "url", m + "ShopQpay/List.aspx"));
        data.put("podAreaInfo", obj("url", m + "Pod/Main.aspx"));
        data.put("inquiryInfo", obj("count", str(customer), "link", m + "Inquiry/List.aspx?type=customer"));
        data.put("chatInquiryInfo", obj("count", str(chat), "link", m + "Inquiry/List.aspx?type=chat"));
        data.put("inquirieCount", str(customer + chat));
        data.put("live10Forward", a.on("live10Forward"));
        data.put("shopCatalogInfo", obj("count", str(items.size()), "link", m + "Catalog/Register.aspx"));
        data.put("pickupManagementURL", m + "Pickup/Manage.aspx");
        data.put("pickupManagementMenu", a.on("pickupManagement"));

        List<Object> days = new ArrayList<>();
        for (int back = SALES_DAYS - 1; back >= 0; back--) {
            LocalDate d = today.minusDays(back);
            int orders = 0;
            BigDecimal amount = BigDecimal.ZERO;
            for (String[] s : a.rows("sale")) {     // day|orderCount|salesAmount
                if (d.equals(day(today, s[0]))) {
                    orders += Integer.parseInt(s[1]);
                    amount = amount.add(new BigDecimal(s[2]));
                }
            }
            days.add(obj("date", d.format(MONTH_DAY), "orderCount", str(orders), "salesAmount", money(amount)));
        }
        data.put("salesAnalyticsInfoForDay", obj("currency", a.get("currency"), "days", days));

        List<String[]> ranked = new ArrayList<>(items);
        ranked.removeIf(i -> Integer.parseInt(i[4]) <= 0);
        ranked.sort(Comparator.comparing(SellerData::itemSales).reversed());
        List<Object> best = new ArrayList<>();
        for (String[] i : ranked.subList(0, Math.min(BEST_ITEMS, ranked.size()))) {
            best.add(obj("rank", str(best.size() + 1), "title", i[1], "sales", money(itemSales(i)), "url", m + "Item/Detail.aspx?no=" + i[0]));
        }
        data.put("bestItemInfo", obj("items", best));

        List<String[]> notices = new ArrayList<>(a.rows("notice"));  // no|day|title
        notices.sort(Comparator.comparing((String[] n) -> day(today, n[1])).reversed());
        List<Object> noticeList = new ArrayList<>();
        for (String[] n : notices) {
            noticeList.add(obj("title", n[2], "date", day(today, n[1]).toString(), "url", m + "Notice/View.aspx?no=" + n[0]));
        }
        data.put("noticeCount", str(noticeList.size()));
        data.put("noticeList", noticeList);
        return data;
    }

    private static BigDecimal itemSales(String[] item) {
        return new BigDecimal(item[5]).multiply(new BigDecimal(item[4]));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(int n) {
        return Integer.toString(n);
    }
}
