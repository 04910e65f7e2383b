/*
 * Compound LinearLayout that inflates the side menu layout into itself and shows a login-state
 * header above a vertical list of menu rows. The first bindData call creates the SideMenuAdapter,
 * and later calls reuse it. refreshState only forwards to the header.
 */
package net.sytador.qsm.sidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.sidemenu.adapter.SideMenuAdapter;
import net.sytador.qsm.view.LoginStateView;

public class SideMenuView extends LinearLayout {

    private LoginStateView mProfileView;
    private RecyclerView mRecyclerView;
    private SideMenuAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public SideMenuView(Context context) {
        super(context);
        init();
    }

    public SideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this. Inflation must come first because the two findViewById lookups
     * read from the inflated layout. The header is refreshed once so it shows the current login
     * state before any data is bound.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_sidemenu_layout, this, true);

        mProfileView = findViewById(R.id.profileView);
        mRecyclerView = findViewById(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mProfileView.refreshState();
    }

    public void refreshState() {
        if(mProfileView != null) {
            mProfileView.refreshState();
        }
    }

    /**
     * On the first call the adapter is filled before it is attached, so no change notice is
     * needed. Later calls rebuild its rows and must call notifyDataSetChanged to redraw them.
     */
    public void bindData(ArrayList<MenuData> sideMenuDataList) {
        if (mAdapter == null) {
            mAdapter = new SideMenuAdapter(getContext());
            mAdapter.bindMenuData(sideMenuDataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.bindMenuData(sideMenuDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void bindCountData(List<SideMenuCount> list) { }
    public void bindData(List<SideMenu> list) {

    }
}
