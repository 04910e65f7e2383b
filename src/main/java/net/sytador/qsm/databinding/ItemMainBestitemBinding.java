/*
 * Wraps one item_main_bestitem row, a RelativeLayout with rank, sales and title TextViews. inflate
 * builds the row and passes it to bind, which looks up the three views by ID and throws
 * NullPointerException naming the first one missing, so an instance always holds all three.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ItemMainBestitemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView salesText;

    @NonNull
    public final TextView titleText;

    private ItemMainBestitemBinding(@NonNull RelativeLayout rootView, @NonNull TextView rankText,
            @NonNull TextView salesText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.rankText = rankText;
        this.salesText = salesText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainBestitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainBestitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated without attaching so that its own root comes back for bind; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_main_bestitem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainBestitemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so leaving the block early keeps the ID of the view that
        // was missing for the message below.
        missingId: {
            id = R.id.rankText;
            TextView rankText = rootView.findViewById(id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.salesText;
            TextView salesText = rootView.findViewById(id);
            if (salesText == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws.
            return new ItemMainBestitemBinding((RelativeLayout) rootView, rankText, salesText,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
