package net.sytador.qsm.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid 간격: 셀 사이는 spacing, 바깥 가장자리는 edgeSpacing (px). 모든 열의 폭이 같도록
 * 좌우 여백을 열마다 나눈다.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    private final int mEdgeSpacing;
    private final int mSpanCount;

    public GridItemDecoration(int spacing, int edgeSpacing, int spanCount) {
        mSpacing = spacing;
        mEdgeSpacing = edgeSpacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // 한 셀이 좌우로 내주는 폭의 합: (양 끝 가장자리 + 셀 사이 간격) / 열 수
        int share = (2 * mEdgeSpacing + (mSpanCount - 1) * mSpacing) / mSpanCount;

        outRect.left = mEdgeSpacing + column * (mSpacing - share);
        outRect.right = share - outRect.left;
        outRect.top = position < mSpanCount ? mEdgeSpacing : mSpacing;
        int lastRowStart = (state.getItemCount() - 1) / mSpanCount * mSpanCount;
        outRect.bottom = position >= lastRowStart ? mEdgeSpacing : 0;
    }
}
