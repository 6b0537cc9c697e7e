/*
 * Gives the rearrangement screen the graph-wide actions to ad detail, search list, web view and
 * feedback, each forwarding its arguments unchanged to NavGraphDirections.
 */
package com.taltato.searcher.features.homescreen.ui.view;

import androidx.annotation.NonNull;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class RearrangementFragmentDirections {
  /**
   * Private, so only the static forwarders are used.
   */
  private RearrangementFragmentDirections() {
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    // url and title are both String, so their order must match
    // NavGraphDirections.actionGlobalWebView.
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
