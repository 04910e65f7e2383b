package net.sytador.qsm.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.sytador.qsm.R;
import net.sytador.qsm.setting.SettingActivity;
import net.sytador.qsm.web.WebActivity;

/**
 * 메뉴 ViewHolder 공통: 메뉴 URL 에 따라 다음 화면으로 이동.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * http(s) URL 은 웹 화면, "qsm://" URL 은 앱 안의 기능으로 연결한다. 빈 URL 은 무시.
     */
    public void startNextActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Context con = getContext();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            con.startActivity(new Intent(con, WebActivity.class).putExtra("url", url));
        } else if ("qsm://setting".equals(url)) {
            con.startActivity(new Intent(con, SettingActivity.class));
        } else if ("qsm://live10_move_tab2".equals(url)) {
            // QsmUtils falls back to the package's market page when the app is not installed.
            QsmUtils.moveToOtherApplication(con, "net.sytador.qpost");
        } else if ("qsm://alert_not_allowed_live10".equals(url)) {
            new AlertDialog.Builder(con)
                    .setMessage(R.string.main_alert_not_allowed_live10)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
