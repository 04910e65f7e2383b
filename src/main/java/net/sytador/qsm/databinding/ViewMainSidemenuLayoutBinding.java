/*
 * Binds the view_main_sidemenu_layout resource, exposing its profile view and list as typed
 * fields. inflate builds the tree unattached, optionally adds it to the parent, and passes the
 * root to bind, which finds both children by id. A missing child makes bind throw with that id's
 * resource name, and the root must be a LinearLayout.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;
import net.sytador.qsm.view.LoginStateView;

public final class ViewMainSidemenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginStateView profileView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewMainSidemenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LoginStateView profileView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.profileView = profileView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainSidemenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainSidemenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root is this layout; adding to parent happens
    // just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_main_sidemenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainSidemenuLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it still holds the id that was not found.
    missingId: {
      id = R.id.profileView;
      LoginStateView profileView = rootView.findViewById(id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after both lookups
      // have already succeeded.
      return new ViewMainSidemenuLayoutBinding((LinearLayout) rootView, profileView, recyclerView);
    }
    // Builds the error text from the resource name of the first missing child, for example the
    // recyclerView id when the profile view exists but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
