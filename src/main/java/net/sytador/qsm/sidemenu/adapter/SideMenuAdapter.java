/*
 * Turns a list of MenuData into a flat list of typed rows for a RecyclerView: an optional nation
 * selector row, one seller menu row per entry, and a closing service row. bindMenuData rebuilds
 * that row list. getItemViewType reads each row's stored type, which picks the holder that
 * onCreateViewHolder creates and decides how onBindViewHolder fills it.
 */
package net.sytador.qsm.sidemenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.sidemenu.holder.NationSelectHolder;
import net.sytador.qsm.sidemenu.holder.SellerMenuViewHolder;
import net.sytador.qsm.sidemenu.holder.ServiceViewHolder;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Row type ids. Both onCreateViewHolder and onBindViewHolder branch on them, so each value
     * must stay distinct.
     */
    private final int VIEW_TYPE_NATION_SELECTOR = 0;
    private final int VIEW_TYPE_SELLER_MENU = 1;
    private final int VIEW_TYPE_SERVICE = 2;

    /**
     * Rebuilt wholesale by bindMenuData. Its order is the on-screen order, and its size is the
     * item count.
     */
    private ArrayList<ViewItem> viewList = new ArrayList<>();

    public SideMenuAdapter(Context con) {
        mContext = con;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NATION_SELECTOR) {
            return new NationSelectHolder(getInflatedView(R.layout.view_main_sidemenu_nation_select));
        } else if (viewType == VIEW_TYPE_SELLER_MENU) {
            return new SellerMenuViewHolder(getInflatedView(R.layout.view_main_sidemenu_seller_menu));
        } else if (viewType == VIEW_TYPE_SERVICE) {
            return new ServiceViewHolder(getInflatedView(R.layout.view_main_sidemenu_other_service));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was created for this same view type, so each cast matches. Only seller rows
        // carry data; the selector and service rows pull their own state when bound.
        if(getItemViewType(position) == VIEW_TYPE_NATION_SELECTOR) {
            ((NationSelectHolder)holder).refreshState();

        } else if (getItemViewType(position) == VIEW_TYPE_SELLER_MENU) {
            ((SellerMenuViewHolder)holder).bindData(viewList.get(position).getMenuData());

        } else if (getItemViewType(position) == VIEW_TYPE_SERVICE) {
            ((ServiceViewHolder)holder).initServiceItem();
        }
    }

    @Override
    public int getItemCount() {
        return viewList.size();
    }

    private View getInflatedView(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    @Override
    public int getItemViewType(int position) {
        return viewList.get(position).getViewType();
    }

    /**
     * Pairs a row type with its menu entry. menuData is null for the selector and service rows.
     */
    class ViewItem {
        private int viewType;
        private MenuData menuData;

        ViewItem(int viewType, MenuData menuData) {
            this.viewType = viewType;
            this.menuData = menuData;
        }

        int getViewType() {
            return viewType;
        }

        MenuData getMenuData() {
            return menuData;
        }
    }

    /**
     * Clears and refills the row list; an already attached adapter must be notified afterwards.
     * With three menu entries and a package name other than the excluded one, the result is
     * selector, three seller rows, service, which is five rows. With the excluded package it is
     * four rows. A null or empty list still yields the service row.
     */
    public void bindMenuData(ArrayList<MenuData> sideMenuDataList) {
        viewList.clear();

        // 일본은 국가변경메뉴 X
        if(!mContext.getPackageName().equals("jp.qoo10.android.qsm")) {
            viewList.add(new ViewItem(VIEW_TYPE_NATION_SELECTOR, null));
        }

        // 메뉴 바인딩
        if(sideMenuDataList != null && sideMenuDataList.size() > 0) {
            for(MenuData menuData : sideMenuDataList) {
                viewList.add(new ViewItem(VIEW_TYPE_SELLER_MENU, menuData));
            }
        }

        // Other
        viewList.add(new ViewItem(VIEW_TYPE_SERVICE, null));
    }
}
