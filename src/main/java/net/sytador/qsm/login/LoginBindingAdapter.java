/*
 * Binding adapters for the two option lists on the login screen. "optionData" gives a RecyclerView
 * a radio-row adapter over the given list. "orientation" sets or creates its LinearLayoutManager.
 * The adapter changes the selected flags on the same LoginOptionItem objects the view model holds,
 * which is how LoginActivity later reads the choice.
 */
package net.sytador.qsm.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.sytador.qsm.R;
import net.sytador.qsm.data.LoginOptionItem;

/**
 * 로그인 화면의 선택 목록 바인딩: 한 항목만 선택되는 목록.
 */
public class LoginBindingAdapter {

    @BindingAdapter("optionData")
    public static void setOptionData(RecyclerView recyclerView, List<LoginOptionItem> items) {
        // Builds a new adapter each time the bound list changes. A null list becomes an empty
        // list, so getItemCount never sees null.
        recyclerView.setAdapter(new OptionAdapter(items != null ? items : new ArrayList<LoginOptionItem>()));
    }

    @BindingAdapter("orientation")
    public static void setOrientation(RecyclerView recyclerView, int orientation) {
        // Reuses an existing LinearLayoutManager so its state is kept. Otherwise it creates one
        // that is not reversed.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setOrientation(orientation);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
        }
    }

    private static class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<LoginOptionItem> mItems;

        OptionAdapter(List<LoginOptionItem> items) {
            mItems = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_option_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // The root of login_option_row must be a RadioButton, or this cast fails.
            RadioButton row = (RadioButton) holder.itemView;
            LoginOptionItem item = mItems.get(position);
            row.setText(item.getName());
            row.setChecked(item.isSelected());
            // The listener is set again on every bind, replacing the one left on a reused row.
            row.setOnClickListener(v -> {
                // The position is read at click time because the bound position can be stale for a
                // reused row. NO_POSITION means the row is not laid out, so the click is ignored.
                int chosen = holder.getAdapterPosition();
                if (chosen == RecyclerView.NO_POSITION) {
                    return;
                }
                // Leaves exactly one item selected. For example, tapping row 2 of 3 sets rows 0
                // and 1 to false and row 2 to true.
                for (int i = 0; i < mItems.size(); i++) {
                    mItems.get(i).setSelected(i == chosen);
                }
                // Rebinds every row so the previously checked radio is unchecked too.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
