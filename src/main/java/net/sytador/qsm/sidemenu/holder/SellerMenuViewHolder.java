/*
 * Row for one seller menu entry. It shows the entry's title and, for master or SSM logins, a
 * nonzero count badge. Tapping the row calls startNextActivity with the entry's URL.
 */
package net.sytador.qsm.sidemenu.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.util.QsmPrefLogin;

public class SellerMenuViewHolder extends BaseRecyclerViewHolder {
    /**
     * Set in bindData and read by the click listener at tap time, so a recycled holder opens the
     * URL of the entry it currently shows.
     */
    private String mNextUrl;

    private RelativeLayout mContentsLayout;
    private TextView mTitleView, mCountView;

    public SellerMenuViewHolder(@NonNull View itemView) {
        super(itemView);

        mTitleView = itemView.findViewById(R.id.sideItemTitle);
        mCountView = itemView.findViewById(R.id.sideItemCount);
        mContentsLayout = itemView.findViewById(R.id.contentsLayout);

        mContentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNextActivity(mNextUrl);
            }
        });
    }

    /**
     * A null entry leaves the row as last bound. The badge shows only if the login is master or
     * SSM and the count is non-empty and not "0". For example, count "3" on a master account shows
     * "3", while "0" on any account, or any count on a sub account, hides it.
     */
    public void bindData(MenuData menuData) {
        if (menuData == null) {
            return;
        }

        String title = menuData.getTitle();
        String count = menuData.getMenuCount();
        mTitleView.setText(title);
        mNextUrl = menuData.getMenuUrl();

        boolean isMasterAccount = QsmPrefLogin.getInstance(getContext()).isMasterAccount();
        boolean isSSMLogin = QsmPrefLogin.getInstance(getContext()).isSSMLogin();

        if (!isMasterAccount && !isSSMLogin) { // sub 계정 카운트 미표시.
            mCountView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            mCountView.setVisibility(View.VISIBLE);
            mCountView.setText(count);
        } else {
            mCountView.setVisibility(View.GONE);
        }
    }
}
