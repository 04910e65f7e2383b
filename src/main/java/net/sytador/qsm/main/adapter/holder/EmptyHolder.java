package net.sytador.qsm.main.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;

import net.sytador.qsm.util.BaseRecyclerViewHolder;

/**
 * 바인딩할 데이터가 없는 행 (구분선, 빈 목록 안내, copyright).
 */
public class EmptyHolder extends BaseRecyclerViewHolder {

    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
