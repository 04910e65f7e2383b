/*
 * Shows the logged-in user's greeting and shop name in the side-menu profile, and signs the user
 * out on request. Both constructors call initView, which inflates the layout and wires the button,
 * so the text views exist before refreshState is called. Sign-out runs a WebLogoutHelper and
 * reopens MainActivity when its logOutFinished callback fires.
 */
package net.sytador.qsm.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qsm.R;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.WebLogoutHelper;

/**
 * 로그인상태 UI 컴포넌트
 */

public class LoginStateView extends RelativeLayout {
    private Button mSignOutButton;
    private TextView mProfileTitle;
    private TextView mProfileShopTitle;

    public LoginStateView(Context context) {
        super(context);
        initView();
    }

    public LoginStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below must come after it.
        inflate(getContext(), R.layout.view_main_sidemenu_profile, this);

        mSignOutButton = findViewById(R.id.btnSignOut);
        mProfileTitle = findViewById(R.id.userNameText);
        mProfileShopTitle = findViewById(R.id.sellerShopText);

        mSignOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless the stored preferences report a login.
                if (QsmPrefLogin.getInstance(getContext()).isLoginState()) {
                    ProgressDialog progressDialog = new ProgressDialog(getContext());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getContext().getString(R.string.logout_ing));

                    // logOutFinished is overridden here so that the main screen is reopened once
                    // the logout completes.
                    WebLogoutHelper logoutHelper = new WebLogoutHelper(getContext(), progressDialog) {
                        @Override
                        public void logOutFinished() {
                            startMainActivity();
                        }
                    };
                    logoutHelper.logout();
                }
            }
        });
    }

    public void refreshState() {
        // If no login info is stored, both texts keep their previous values.
        LoginInfoData loginInfoData = QsmPrefLogin.getInstance(getContext()).getLoginInfoValue();
        if (loginInfoData != null) {
            mProfileTitle.setText(getResources().getString(R.string.main_sidemenu_hi) + " " + loginInfoData.getUserName());

            // An empty shop title clears the text so an earlier shop name does not linger; a title
            // such as Alpha shows as (Alpha).
            if (!TextUtils.isEmpty(loginInfoData.getSellerShopTitle())) {
                mProfileShopTitle.setText("(" + loginInfoData.getSellerShopTitle() + ")");
            } else {
                mProfileShopTitle.setText("");
            }
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // Because of CLEAR_TOP, any activities above an existing MainActivity are closed.
        // SINGLE_TOP then lets that instance take the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }
}
