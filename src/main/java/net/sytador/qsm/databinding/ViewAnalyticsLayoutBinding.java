/*
 * Binds the view_analytics_layout resource to typed fields so callers can reach its children
 * without their own id lookups. inflate builds the view tree unattached, adds it to the parent
 * itself when asked, and hands the root to bind. bind looks up each required child in turn and
 * throws with the resource name of the first one it cannot find. The root RelativeLayout is reused
 * as analyticsLayout, and all fields are set once in the private constructor, so instances come
 * only from inflate or bind.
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
import net.sytador.qsm.view.chart.AnalyticsView;

public final class ViewAnalyticsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout analyticsLayout;

  @NonNull
  public final AnalyticsView analyticsView;

  @NonNull
  public final TextView chartCurrency;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView last7days;

  @NonNull
  public final TextView nooforders;

  @NonNull
  public final RelativeLayout titleLayout;

  private ViewAnalyticsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout analyticsLayout, @NonNull AnalyticsView analyticsView,
      @NonNull TextView chartCurrency, @NonNull TextView emptyView, @NonNull TextView last7days,
      @NonNull TextView nooforders, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.analyticsLayout = analyticsLayout;
    this.analyticsView = analyticsView;
    this.chartCurrency = chartCurrency;
    this.emptyView = emptyView;
    this.last7days = last7days;
    this.nooforders = nooforders;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params declared on the XML root, so
    // the caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the returned view is the
    // layout's own root and not the parent; parent only lends its layout params here.
    View root = inflater.inflate(R.layout.view_analytics_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalyticsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break out of this block leaves id naming
    // exactly the view that was not found.
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any lookup
      // runs.
      RelativeLayout analyticsLayout = (RelativeLayout) rootView;

      id = R.id.analyticsView;
      AnalyticsView analyticsView = rootView.findViewById(id);
      if (analyticsView == null) {
        break missingId;
      }

      id = R.id.chartCurrency;
      TextView chartCurrency = rootView.findViewById(id);
      if (chartCurrency == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.last7days;
      TextView last7days = rootView.findViewById(id);
      if (last7days == null) {
        break missingId;
      }

      id = R.id.nooforders;
      TextView nooforders = rootView.findViewById(id);
      if (nooforders == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; any earlier break skips construction.
      return new ViewAnalyticsLayoutBinding((RelativeLayout) rootView, analyticsLayout,
          analyticsView, chartCurrency, emptyView, last7days, nooforders, titleLayout);
    }
    // getResourceName gives the full package:type/entry form, so if chartCurrency is absent the
    // message names that id and not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
