/*
 * Feeds the main screen list, whose rows are built by refreshIndex into parallel lists of view
 * types and row data held by AdapterMap. bindMenuDatas must run before the list is queried, since
 * getItemCount and getItemViewType read the map it creates. onCreateViewHolder picks a layout and
 * holder per view type, and onBindViewHolder fills header, menu title and item rows from the
 * stored fields or the map. The other bind methods only store data; none of them sends a change
 * notification, so new values appear when rows are next bound.
 */
package net.sytador.qsm.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.main.adapter.holder.AnalyticsViewHolder;
import net.sytador.qsm.main.adapter.holder.EmptyHolder;
import net.sytador.qsm.main.adapter.holder.ItemHolder;
import net.sytador.qsm.main.adapter.holder.MenuTitleHolder;
import net.sytador.qsm.main.adapter.holder.NoticeViewHolder;
import net.sytador.qsm.main.data.ItemData;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.QsmPrefLogin;

/**
 * Main screen RecyclerView adapter
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are the view types stored in AdapterMap; item rows carry their own type from
     * ItemData, which must match one of the public constants to get a matching layout.
     */
    private final int TYPE_ANALYTICS = 0;
    private final int TYPE_SELLER_MENU = 1;
    public static final int TYPE_SUB_ITEM_1 = 2;
    public static final int TYPE_SUB_ITEM_2 = 3;
    public static final int TYPE_COPY_RIGHT = 4;
    public static final int TYPE_DIVIDER_NORMAL = 5;
    public static final int TYPE_DIVIDER_BOLD = 6;

    public static final int TYPE_EMPTY_ITEM_NEW_ORDERS = 7;
    public static final int TYPE_EMPTY_ITEM_RESERVATION = 8;
    private static final int TYPE_NOTICE = 9;

    private ArrayList<MenuDatable> mMenuData;
    private MainViewDataInfo.SalesAnalyticsInfoForDay mAnalyticsData;
    private MainViewDataInfo.BestItemInfo mBestItemData;
    private String mNoticeCount;
    private ArrayList<MainViewDataInfo.NoticeList> mNoticeItemData;

    /**
     * Null until bindMenuDatas is first called, and replaced on every call.
     */
    private AdapterMap mAdapterMap;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ANALYTICS) {
            return new AnalyticsViewHolder(getInflatedView(parent, R.layout.view_main_header_tab));
        } else if (viewType == TYPE_NOTICE) {
            return new NoticeViewHolder(getInflatedView(parent, R.layout.view_main_notice));
        } else if (viewType == TYPE_SELLER_MENU) {
            return new MenuTitleHolder(getInflatedView(parent, R.layout.view_main_menu_title));
        } else if (viewType == TYPE_SUB_ITEM_1) {
            return new ItemHolder(getInflatedView(parent, R.layout.view_main_item_1));
        } else if (viewType == TYPE_SUB_ITEM_2) {
            return new ItemHolder(getInflatedView(parent, R.layout.view_main_item_2));
        } else if (viewType == TYPE_DIVIDER_NORMAL) {
            return new EmptyHolder(getInflatedView(parent, R.layout.view_divider_n));
        } else if (viewType == TYPE_DIVIDER_BOLD) {
            return new EmptyHolder(getInflatedView(parent, R.layout.view_divider_b));
        } else if (viewType == TYPE_EMPTY_ITEM_NEW_ORDERS) {
            return new EmptyHolder(getInflatedView(parent, R.layout.view_empty_item_new_orders));
        } else if (viewType == TYPE_EMPTY_ITEM_RESERVATION) {
            return new EmptyHolder(getInflatedView(parent, R.layout.view_empty_item_reservation));
        } else {
            return new EmptyHolder(getInflatedView(parent, R.layout.view_main_copy_right));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the index map, so the holder cast below matches the holder that
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ANALYTICS) {
            AnalyticsViewHolder analyticsViewHolder = (AnalyticsViewHolder) holder;
            // The header row takes analytics, best item and notice data together, so each of them
            // should be bound before this row is shown; unbound ones arrive as null.
            analyticsViewHolder.bindData(mAnalyticsData, mBestItemData, mNoticeItemData, mNoticeCount);

        } else if (viewType == TYPE_NOTICE) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
            noticeViewHolder.bind(mNoticeItemData);

        } else if (viewType == TYPE_SELLER_MENU) {
            MenuTitleHolder titleHolder = (MenuTitleHolder) holder;
            MenuData menuData = (MenuData) mAdapterMap.getItemData(position);
            titleHolder.bindData(menuData);

        } else if (viewType == TYPE_SUB_ITEM_1 || viewType == TYPE_SUB_ITEM_2) {
            ItemHolder itemHolder = (ItemHolder) holder;
            ItemData data = (ItemData) mAdapterMap.getItemData(position);
            itemHolder.bindData(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapterMap.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mAdapterMap.size();
    }

    private View getInflatedView(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    /**
     * Replaces the menu list and rebuilds the whole row index at once.
     */
    public void bindMenuDatas(ArrayList<MenuDatable> menuDatas) {
        mMenuData = menuDatas;

        refreshIndex();
    }

    //Main 화면 index 생성
    private void refreshIndex() {
        // A fresh map drops every row from any earlier build.
        mAdapterMap = new AdapterMap();

        QsmPrefLogin loginInfo = QsmPrefLogin.getInstance(QsmApplication.sAppContext);
        // Branch accounts are checked first, so an account matching both conditions gets the
        // notice row; accounts matching neither get no header row at all.
        if (loginInfo.isSSMBranch() || loginInfo.isSSMETicketBranch()) {
            mAdapterMap.add(TYPE_NOTICE, "");
        } else if (loginInfo.isMasterAccount() || loginInfo.isSSMVendor()) {
            mAdapterMap.add(TYPE_ANALYTICS, "");
        }

        // mMenuData must be non-null here; null entries are allowed and count as zero items.
        for (MenuDatable sellerData : mMenuData) {
            int itemSize = 0;
            if (sellerData != null)
                itemSize = sellerData.getItemSize();

            // A section with no items still shows its title when its info type is the shop catalog.
            if (itemSize > 0 || (sellerData != null && sellerData.getInfo() != null && sellerData.getInfo().getTYPE() == MenuDataHelper.MENU_TYPE_SHOP_CATALOG)) {
                mAdapterMap.add(TYPE_SELLER_MENU, sellerData);

                for (int i = 0; i < itemSize; i++) {
                    // Each item row uses the view type its ItemData reports, so sections can mix
                    // both item layouts.
                    int viewType = ((ItemData) sellerData.getItemList().get(i)).getItemViewType();
                    mAdapterMap.add(viewType, sellerData.getItemList().get(i));
                }
            }
        }
        mAdapterMap.add(TYPE_COPY_RIGHT, "");
    }

    public void bindAnalyticsData(MainViewDataInfo.SalesAnalyticsInfoForDay analyticsData) {
        mAnalyticsData = analyticsData;
    }

    public void bindBestItemData(MainViewDataInfo.BestItemInfo bestItemData) {
        mBestItemData = bestItemData;
    }

    public void bindNoticeCount(String cnt) {
        mNoticeCount = cnt;
    }

    public void bindNoticeItemData(ArrayList<MainViewDataInfo.NoticeList> noticeList) {
        mNoticeItemData = noticeList;
    }

    /**
     * Keeps view types and row data in two lists filled only through add, so the same index refers
     * to the same row in both.
     */
    private class AdapterMap {
        private ArrayList<Integer> mViewTypeMap;
        private ArrayList<Object> mDataMap;

        private AdapterMap() {
            mViewTypeMap = new ArrayList<>();
            mDataMap = new ArrayList<>();
        }

        /**
         * Header and footer rows store an empty string as a placeholder because their data is
         * never read from the map.
         */
        private void add(int viewType, Object data) {
            mViewTypeMap.add(viewType);
            mDataMap.add(data);
        }

        private int size() {
            return mViewTypeMap.size();
        }

        public int getItemViewType(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
            return mViewTypeMap.get(position);
        }

        public Object getItemData(int position) {
            return mDataMap.get(position);
        }
    }
}
