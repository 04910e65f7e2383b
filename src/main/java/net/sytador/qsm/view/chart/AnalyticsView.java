/*
 * A bar chart view: setData stores the daily sales and asks for a redraw, and onDraw splits the
 * inner width into one equal slot per day, scaling each bar against the largest parsed amount.
 * Above each bar it writes the order count and below the baseline the date, keeping a strip of 1.5
 * text heights at the top and bottom for these labels.
 */
package net.sytador.qsm.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import net.sytador.qsm.R;
import net.sytador.qsm.data.MainViewDataInfo;

/**
 * 최근 7일 매출 차트: 날마다 매출액 막대, 막대 위에 주문 수, 아래에 날짜.
 */
public class AnalyticsView extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setData swaps null for an empty list, so onDraw can test isEmpty without
     * a null check.
     */
    private ArrayList<MainViewDataInfo.DaySales> mDays = new ArrayList<>();

    public AnalyticsView(Context context) {
        super(context);
        init();
    }

    public AnalyticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBarPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_theme_color));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp converted to pixels with the display metrics, so the labels follow the user's font
        // scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * 오래된 날부터 순서대로 그린다. null 은 빈 차트.
     */
    public void setData(ArrayList<MainViewDataInfo.DaySales> days) {
        mDays = days != null ? days : new ArrayList<MainViewDataInfo.DaySales>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDays.isEmpty()) {
            return;
        }

        float textSize = mTextPaint.getTextSize();
        float top = getPaddingTop() + textSize * 1.5f;                  // 주문 수 표시 공간
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f; // 날짜 표시 공간
        // For example, a 700 px inner width and 7 days give 100 px slots; bar i is centred at left
        // padding + 100 × (i + 0.5) and is half a slot wide, 50 px.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mDays.size();

        float max = 0;
        for (MainViewDataInfo.DaySales day : mDays) {
            max = Math.max(max, parseAmount(day.getSalesAmount()));
        }

        for (int i = 0; i < mDays.size(); i++) {
            MainViewDataInfo.DaySales day = mDays.get(i);
            float centerX = getPaddingLeft() + slot * (i + 0.5f);
            // Height is proportional to amount / max; when max is 0 (every amount unreadable, zero
            // or negative) each bar sits flat on the baseline instead of dividing by zero. For
            // example, bottom 500, top 100 and 50 of a max of 200 give barTop 500 − 400 × 50 / 200
            // = 400.
            float barTop = max > 0 ? bottom - (bottom - top) * parseAmount(day.getSalesAmount()) / max : bottom;

            canvas.drawRect(centerX - slot / 4, barTop, centerX + slot / 4, bottom, mBarPaint);
            // The order count sits half a text height above the bar's top, inside the strip kept
            // free above the tallest bar.
            canvas.drawText(textOf(day.getOrderCount()), centerX, barTop - textSize / 2, mTextPaint);
            canvas.drawText(textOf(day.getDate()), centerX, bottom + textSize * 1.2f, mTextPaint);
        }
    }

    private static String textOf(String value) {
        return value != null ? value : "";
    }

    /**
     * "1,234.50" 형식의 금액. 읽을 수 없거나 음수면 0.
     */
    private static float parseAmount(String value) {
        try {
            // Removes thousands separators before parsing; a null value throws the
            // NullPointerException caught below and counts as 0.
            return Math.max(0, Float.parseFloat(value.replace(",", "")));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
