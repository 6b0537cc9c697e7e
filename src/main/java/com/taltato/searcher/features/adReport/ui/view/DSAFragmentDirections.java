/*
 * Offers the navigation actions for the DSA screen. There are only four global actions, each
 * passed straight to NavGraphDirections with its arguments unchanged. The class has only a private
 * constructor, so it is never instantiated and is used only through its static methods.
 */
package com.taltato.searcher.features.adReport.ui.view;

import androidx.annotation.NonNull;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class DSAFragmentDirections {
  private DSAFragmentDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(@NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
