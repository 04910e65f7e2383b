/*
 * Shows one child row under a main-screen menu and works with either of two row layouts. The
 * constructor looks up the title, date and count views; the date and count views may be absent
 * depending on the layout. It registers one click listener that opens whatever URL the last
 * bindData stored.
 */
package net.sytador.qsm.main.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.ItemData;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

/**
 * 메뉴 하위 행. view_main_item_1 은 제목 + 날짜, view_main_item_2 는 제목 + 개수.
 */
public class ItemHolder extends BaseRecyclerViewHolder {
    private TextView mTitleView, mDateView, mCountView;
    private String mUrl;

    public ItemHolder(@NonNull View itemView) {
        super(itemView);

        mTitleView = itemView.findViewById(R.id.itemTitle);
        mDateView = itemView.findViewById(R.id.itemDate);    // view_main_item_1 에만 있음
        mCountView = itemView.findViewById(R.id.itemCount);  // view_main_item_2 에만 있음

        // Registered once; it reads mUrl at click time, so a reused row opens the URL of its
        // latest data.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(mUrl);
            }
        });
    }

    public void bindData(ItemData data) {
        mTitleView.setText(data.getTitle());
        // This null check lets the same holder serve both layouts without a separate view type
        // check.
        if (mDateView != null) {
            mDateView.setText(data.getDate());
        }
        if (mCountView != null) {
            mCountView.setText(data.getCount());
        }
        mUrl = data.getUrl();
    }
}
