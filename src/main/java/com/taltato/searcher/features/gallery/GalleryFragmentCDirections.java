/*
 * Gives the gallery screen access to the app's global navigation actions. Each method only
 * forwards its arguments to the matching NavGraphDirections factory and returns its result, so
 * these actions behave the same as when called from any other screen.
 */
package com.taltato.searcher.features.gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class GalleryFragmentCDirections {
  /**
   * Never instantiated; only the static factories are used.
   */
  private GalleryFragmentCDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs args) {
    return NavGraphDirections.actionGlobalAdDetail(args);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String savedSearchId) {
    return NavGraphDirections.actionGlobalSearchList(savedSearchId);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
      @Nullable String urlArgument, @Nullable String source, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(urlArgument, source, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
      @Nullable String fromScreenArg) {
    return NavGraphDirections.actionGlobalFeedback(fromScreenArg);
  }
}
