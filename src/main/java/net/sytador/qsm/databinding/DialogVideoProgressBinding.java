/*
 * Gives typed access to five child views of the dialog_video_progress layout, whose root is a
 * RelativeLayout. Both inflate methods build the view tree and pass it to bind, which looks up
 * each required view by ID and throws if one is absent, so every instance holds all five views.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class DialogVideoProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final ContentLoadingProgressBar contentLoadingProgressBar;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView progressTitle;

    private DialogVideoProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView cancelBtn, @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
            @NonNull TextView infoText, @NonNull TextView progressText,
            @NonNull TextView progressTitle) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.contentLoadingProgressBar = contentLoadingProgressBar;
        this.infoText = infoText;
        this.progressText = progressText;
        this.progressTitle = progressTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs; attaching is done separately through addView.
        View root = inflater.inflate(R.layout.dialog_video_progress, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoProgressBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so breaking out of this block leaves id
        // naming the first view that was not found.
        missingId: {
            id = R.id.cancelBtn;
            TextView cancelBtn = rootView.findViewById(id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.contentLoadingProgressBar;
            ContentLoadingProgressBar contentLoadingProgressBar = rootView.findViewById(id);
            if (contentLoadingProgressBar == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.progressTitle;
            TextView progressTitle = rootView.findViewById(id);
            if (progressTitle == null) {
                break missingId;
            }

            // The cast expects the root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new DialogVideoProgressBinding((RelativeLayout) rootView, cancelBtn,
                    contentLoadingProgressBar, infoText, progressText, progressTitle);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
