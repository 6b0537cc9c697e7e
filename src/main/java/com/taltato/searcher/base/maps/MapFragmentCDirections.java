/*
 * Gives the map screen four app-wide navigation actions by passing each call's arguments unchanged
 * to the matching NavGraphDirections factory and returning its result. No state is kept, and the
 * private constructor prevents instances.
 */
package com.taltato.searcher.base.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class MapFragmentCDirections {
  private MapFragmentCDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  /**
   * A null model is passed through as is, as the nullable annotation allows.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(@Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@Nullable String url,
      @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
