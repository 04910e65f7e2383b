/*
 * Binds the view_main_sidemenu_profile resource, exposing the sign-out button, title container and
 * two text views as typed fields. inflate creates the tree without attaching it, adds it to the
 * parent itself when asked, and then calls bind. bind looks up the four children in a fixed order
 * and stops at the first missing one, throwing with its resource name. The root must be a
 * RelativeLayout, and instances come only from these factory methods.
 */
package net.sytador.qsm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.sytador.qsm.R;

public final class ViewMainSidemenuProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSignOut;

  @NonNull
  public final LinearLayout profileTitleLayout;

  @NonNull
  public final TextView sellerShopText;

  @NonNull
  public final TextView userNameText;

  private ViewMainSidemenuProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSignOut, @NonNull LinearLayout profileTitleLayout,
      @NonNull TextView sellerShopText, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.btnSignOut = btnSignOut;
    this.profileTitleLayout = profileTitleLayout;
    this.sellerShopText = sellerShopText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainSidemenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainSidemenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so the value passed to bind is always this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_main_sidemenu_profile, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the one-argument inflate avoids this
      // by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainSidemenuProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are missing: if both btnSignOut
    // and userNameText are absent, only btnSignOut is named.
    missingId: {
      id = R.id.btnSignOut;
      Button btnSignOut = rootView.findViewById(id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.profileTitleLayout;
      LinearLayout profileTitleLayout = rootView.findViewById(id);
      if (profileTitleLayout == null) {
        break missingId;
      }

      id = R.id.sellerShopText;
      TextView sellerShopText = rootView.findViewById(id);
      if (sellerShopText == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new ViewMainSidemenuProfileBinding((RelativeLayout) rootView, btnSignOut,
          profileTitleLayout, sellerShopText, userNameText);
    }
    // Converts the numeric id left by the break into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
