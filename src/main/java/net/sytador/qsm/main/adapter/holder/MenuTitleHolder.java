/*
 * Shows a menu section header with an icon, a title and a count. The constructor finds the views
 * and registers one click listener that opens the URL saved by the last bindData. Each bind resets
 * the icon, count and URL, so a reused row shows nothing left from earlier data.
 */
package net.sytador.qsm.main.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

/**
 * 메뉴 섹션 제목 행: 아이콘, 제목, 개수. 누르면 메뉴 URL 로 이동.
 */
public class MenuTitleHolder extends BaseRecyclerViewHolder {
    private ImageView mIconView;
    private TextView mTitleView, mCountView;
    private String mMenuUrl;

    public MenuTitleHolder(@NonNull View itemView) {
        super(itemView);

        mIconView = itemView.findViewById(R.id.menuIcon);
        mTitleView = itemView.findViewById(R.id.menuTitle);
        mCountView = itemView.findViewById(R.id.menuCount);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(mMenuUrl);
            }
        });
    }

    /**
     * 데이터 수신 전 (개수 없음) 에는 개수를 숨긴다.
     */
    public void bindData(MenuData menuData) {
        // An icon id of 0 clears the image, so a reused row does not keep the previous menu's
        // icon.
        if (menuData.getIconId() != 0) {
            mIconView.setImageResource(menuData.getIconId());
        } else {
            mIconView.setImageDrawable(null);
        }
        mTitleView.setText(menuData.getTitle());

        String count = menuData.getMenuCount();
        mCountView.setText(count);
        // Hidden when the count is null or empty, and shown otherwise, including for "0".
        mCountView.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);

        mMenuUrl = menuData.getMenuUrl();
    }
}
