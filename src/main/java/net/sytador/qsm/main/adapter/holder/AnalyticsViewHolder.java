/*
 * Top block of the main screen for master and vendor accounts. The constructor looks up the chart
 * binding, the best-item container and the notice views once. bindData then refills them from
 * parsed MainViewDataInfo parts and can run again on the same holder, because every step resets
 * what it fills. Clicks go through startNextActivity with the URL stored at bind time.
 */
package net.sytador.qsm.main.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.databinding.ItemMainBestitemBinding;
import net.sytador.qsm.databinding.ViewAnalyticsLayoutBinding;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

/**
 * 마스터/벤더 계정의 메인 상단: 7일 매출 차트, 베스트 상품, 공지 개수.
 */
public class AnalyticsViewHolder extends BaseRecyclerViewHolder {
    private ViewAnalyticsLayoutBinding mAnalyticsBinding;
    private TextView mBestItemTitle;
    private LinearLayout mBestItemLayout;
    private TextView mNoticeCountView;
    private String mNoticeUrl;

    public AnalyticsViewHolder(@NonNull View itemView) {
        super(itemView);

        // The chart lives in an included layout and is reached through its own binding.
        mAnalyticsBinding = ViewAnalyticsLayoutBinding.bind(itemView.findViewById(R.id.analyticsLayout));
        mBestItemTitle = itemView.findViewById(R.id.bestItemTitle);
        mBestItemLayout = itemView.findViewById(R.id.bestItemLayout);
        mNoticeCountView = itemView.findViewById(R.id.noticeCount);

        // 공지 영역을 누르면 최신 공지로 이동.
        itemView.findViewById(R.id.noticeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(mNoticeUrl);
            }
        });
    }

    /**
     * 데이터 수신 전에는 모두 null: 빈 차트 안내, 베스트 상품 없음, 공지 0.
     */
    public void bindData(MainViewDataInfo.SalesAnalyticsInfoForDay analyticsData, MainViewDataInfo.BestItemInfo bestItemData,
                         ArrayList<MainViewDataInfo.NoticeList> noticeList, String noticeCount) {
        // 7일 차트
        ArrayList<MainViewDataInfo.DaySales> days = analyticsData != null ? analyticsData.getDays() : null;
        // The chart is shown only when days is non-empty; otherwise the empty view takes its
        // place.
        boolean hasDays = days != null && !days.isEmpty();
        mAnalyticsBinding.chartCurrency.setText(analyticsData != null ? analyticsData.getCurrency() : "");
        // The chart still gets the list, even when it is null, while it is hidden.
        mAnalyticsBinding.analyticsView.setData(days);
        mAnalyticsBinding.analyticsView.setVisibility(hasDays ? View.VISIBLE : View.GONE);
        mAnalyticsBinding.emptyView.setVisibility(hasDays ? View.GONE : View.VISIBLE);

        // 베스트 상품
        mBestItemLayout.removeAllViews();
        if (bestItemData != null && bestItemData.getItems() != null) {
            for (final MainViewDataInfo.BestItem item : bestItemData.getItems()) {
                // Attaching on inflate adds each row to the container in list order.
                ItemMainBestitemBinding row = ItemMainBestitemBinding.inflate(LayoutInflater.from(getContext()), mBestItemLayout, true);
                row.rankText.setText(item.getRank());
                row.titleText.setText(item.getTitle());
                row.salesText.setText(item.getSales());
                row.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNextActivity(item.getUrl());
                    }
                });
            }
        }
        // Uses the child count, so an empty items list hides the title just as a null one does.
        mBestItemTitle.setVisibility(mBestItemLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        // 공지
        mNoticeCountView.setText(TextUtils.isEmpty(noticeCount) ? "0" : noticeCount);
        // Links to the first notice only; it stays null when there are no notices.
        mNoticeUrl = noticeList != null && !noticeList.isEmpty() ? noticeList.get(0).getUrl() : null;
    }
}
