/*
 * Shows the notice list at the top of the main screen for branch accounts. bind clears the
 * container and then adds one view_main_item_1 row per notice, in list order. Each row's click
 * opens its own notice URL through startNextActivity.
 */
package net.sytador.qsm.main.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

/**
 * 지점 계정의 메인 상단 공지 목록. 공지마다 제목 + 날짜 행, 누르면 공지 URL.
 */
public class NoticeViewHolder extends BaseRecyclerViewHolder {
    private LinearLayout mNoticeListLayout;

    public NoticeViewHolder(@NonNull View itemView) {
        super(itemView);

        mNoticeListLayout = itemView.findViewById(R.id.noticeListLayout);
    }

    public void bind(ArrayList<MainViewDataInfo.NoticeList> noticeList) {
        // Cleared before the null check, so a null list leaves the area empty instead of showing
        // old rows.
        mNoticeListLayout.removeAllViews();
        if (noticeList == null) {
            return;
        }

        for (final MainViewDataInfo.NoticeList notice : noticeList) {
            // Inflating with the parent but without attaching applies the container's layout
            // params; addView below then adds the row.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.view_main_item_1, mNoticeListLayout, false);
            ((TextView) row.findViewById(R.id.itemTitle)).setText(notice.getTitle());
            ((TextView) row.findViewById(R.id.itemDate)).setText(notice.getDate());
            // Each listener captures its own notice, so every row opens its own URL.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNextActivity(notice.getUrl());
                }
            });
            mNoticeListLayout.addView(row);
        }
    }
}
