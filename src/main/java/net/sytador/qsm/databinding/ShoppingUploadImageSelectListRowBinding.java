/*
 * Wraps one shopping_upload_image_select_list_row, a LinearLayout holding the single
 * select_item_textview. inflate builds the row and hands it to bind, which throws
 * NullPointerException with the resource name when that TextView is missing.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ShoppingUploadImageSelectListRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView selectItemTextview;

    private ShoppingUploadImageSelectListRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView selectItemTextview) {
        this.rootView = rootView;
        this.selectItemTextview = selectItemTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShoppingUploadImageSelectListRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingUploadImageSelectListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the row's own root is returned; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.shopping_upload_image_select_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingUploadImageSelectListRowBinding bind(@NonNull View rootView) {

        // With only one required view there is no labeled block, so the ID is looked up and
        // reported directly.
        TextView selectItemTextview = rootView.findViewById(R.id.select_item_textview);
        if (selectItemTextview == null) {
            String missingId = rootView.getResources().getResourceName(R.id.select_item_textview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast expects the root to be a LinearLayout and throws for any other type.
        return new ShoppingUploadImageSelectListRowBinding((LinearLayout) rootView,
            selectItemTextview);
    }
}
