/*
 * Provides the navigation actions available from the login screen. One action has no arguments and
 * leads to home. Four others pass through to the graph-wide actions in NavGraphDirections and
 * return them unchanged. Each method only builds a NavDirections value; navigating with it is up
 * to the caller.
 */
package com.taltato.searcher.features.authentication.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class AuthFragmentCDirections {
  /**
   * A private constructor keeps this class a holder of static factories.
   */
  private AuthFragmentCDirections() {
  }

  @NonNull
  public static NavDirections actionLoginToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_login_to_nav_home);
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
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
      @NonNull String url, @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url,title,needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
