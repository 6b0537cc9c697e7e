/*
 * Offers the partner reviews screen the same global navigation actions as other screens. Each
 * factory passes its arguments unchanged to NavGraphDirections and declares no actions of its own.
 */
package com.taltato.searcher.features.partner.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class PartnerReviewsFragmentDirections {
  /**
   * Private because the class only exposes static factories.
   */
  private PartnerReviewsFragmentDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(String url, String title,
      boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView( url,  title,  needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
