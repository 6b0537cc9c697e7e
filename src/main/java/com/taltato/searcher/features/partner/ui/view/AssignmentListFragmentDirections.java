/*
 * Gives the assignment list screen the four global navigation actions by forwarding each call,
 * arguments unchanged, to NavGraphDirections; it declares no action of its own.
 */
package com.taltato.searcher.features.partner.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.NavGraphDirections.ActionGlobalAdDetail;
import com.taltato.searcher.NavGraphDirections.ActionGlobalFeedback;
import com.taltato.searcher.NavGraphDirections.ActionGlobalSearchList;
import com.taltato.searcher.NavGraphDirections.ActionGlobalWebView;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class AssignmentListFragmentDirections {
  /**
   * The class has only static methods and is never instantiated.
   */
  private AssignmentListFragmentDirections() {
  }

  @NonNull
  public static ActionGlobalAdDetail actionGlobalAdDetail(@Nullable AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static ActionGlobalSearchList actionGlobalSearchList(@Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    // url and title are marked non-null, and needToolbar is passed through as given.
    return NavGraphDirections.actionGlobalWebView(url,title,needToolbar);
  }

  @NonNull
  public static ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }
}
