/*
 * Builds the navigation action from the search saving screen to the saved searches screen. The
 * factory wraps a tab index in an action. That action hands the navigation component a Bundle with
 * the index under the key tab, and the graph's action id.
 */
package com.taltato.searcher.features.searchSaving;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.taltato.searcher.R;

/**
 * Navigation actions from the search saving screen.
 */
public class SearchSavingFragmentDirections {
  private SearchSavingFragmentDirections() {
  }

  @NonNull
  public static ActionNavigateToSavedSearches actionNavigateToSavedSearches(int tab) {
    return new ActionNavigateToSavedSearches(tab);
  }

  /**
   * Opens the saved screen on the given tab.
   */
  public static class ActionNavigateToSavedSearches implements NavDirections {
    private final int tab;

    private ActionNavigateToSavedSearches(int tab) {
      this.tab = tab;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changing a returned Bundle never affects the
      // action or later calls.
      Bundle __result = new Bundle();
      __result.putInt("tab", tab);
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_navigate_to_saved_searches;
    }
  }
}
