/*
 * Launcher screen showing the seller menu list and a side drawer, which sends logged-out users to
 * LoginActivity. On create it binds a menu list, observes the shared MainDataRequester's LiveData,
 * then asks it for data; each non-null result rebinds the adapter and the side menu through
 * bindMainData. onNewIntent repeats the login check, blanks the previous data and requests again,
 * so the observer registered in onCreate receives the fresh result.
 */
package net.sytador.qsm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.login.LoginActivity;
import net.sytador.qsm.main.adapter.MainRecyclerAdapter;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.main.data.MenuDataHelper;
import net.sytador.qsm.sidemenu.SideMenuView;
import net.sytador.qsm.util.LanguageContextWrapper;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.view.QsmDrawerLayout;

/**
 * 메인 화면 (런처): 셀러 메뉴 목록 + 사이드 메뉴. 로그아웃 상태면 로그인 화면으로 이동.
 */
public class MainActivity extends AppCompatActivity {
    private QsmDrawerLayout mDrawerLayout;
    private SideMenuView mSideMenuView;
    private MainRecyclerAdapter mAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before onCreate means the layouts and strings of this screen
        // are resolved through the wrapped context.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView, so no field is set when logged out; moveToLogin finishes
        // this activity so it is never shown empty.
        if (!QsmPrefLogin.getInstance(this).isLoginState()) {
            moveToLogin();
            return;
        }

        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mSideMenuView = findViewById(R.id.sideMenuView);

        findViewById(R.id.btnSideMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // 데이터 수신 전에는 개수 없는 메뉴 목록
        mAdapter = new MainRecyclerAdapter();
        mAdapter.bindMenuDatas(new MenuDataHelper(this).getMainMenuList());
        RecyclerView recyclerView = findViewById(R.id.mainRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // The LiveData observer is tied to this activity's lifecycle, so results are delivered
        // only while it is started and the observer is dropped on destroy.
        MainDataRequester.getsInstance().getMainData().observe(this, new Observer<MainViewDataInfo>() {
            @Override
            public void onChanged(MainViewDataInfo data) {
                // clearData() 로 비워진 경우는 다음 요청 결과를 기다린다.
                if (data != null) {
                    bindMainData(data);
                }
            }
        });
        // The result arrives later through the observer above, not as a return value.
        MainDataRequester.getsInstance().requestMainData(this);
    }

    /**
     * 로그아웃 / 서비스 국가 변경 후 AppInfoManager, LoginStateView 가 CLEAR_TOP|SINGLE_TOP 으로 다시 부른다.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest intent for any later reads.
        setIntent(intent);

        if (!QsmPrefLogin.getInstance(this).isLoginState()) {
            moveToLogin();
            return;
        }

        // 새로 받을 때까지 이전 국가/계정의 데이터를 보이지 않는다.
        mAdapter.bindMenuDatas(new MenuDataHelper(this).getMainMenuList());
        // Null bindings blank the analytics, best item and notice sections, and the single
        // notifyDataSetChanged redraws the list once for all five changes.
        mAdapter.bindAnalyticsData(null);
        mAdapter.bindBestItemData(null);
        mAdapter.bindNoticeCount(null);
        mAdapter.bindNoticeItemData(null);
        mAdapter.notifyDataSetChanged();

        MainDataRequester.getsInstance().requestMainData(this);
        // Only the side menu's state is refreshed here; its list is rebound when the new data
        // reaches bindMainData.
        mSideMenuView.refreshState();
    }

    /**
     * One MenuDataHelper builds both the main menu list with the data's values and the side menu
     * entries, and the adapter is redrawn once after all sections are bound.
     */
    private void bindMainData(MainViewDataInfo data) {
        MenuDataHelper menuDataHelper = new MenuDataHelper(this);

        mAdapter.bindMenuDatas(menuDataHelper.getMainMenuList(data));
        mAdapter.bindAnalyticsData(data.getSalesAnalyticsInfoForDay());
        mAdapter.bindBestItemData(data.getBestItemInfo());
        mAdapter.bindNoticeCount(data.getNoticeCount());
        mAdapter.bindNoticeItemData(data.getNoticeList());
        mAdapter.notifyDataSetChanged();

        mSideMenuView.bindData(menuDataHelper.getSideMenuDataList(data));
        mSideMenuView.refreshState();
    }

    private void moveToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        finish();
    }
}
