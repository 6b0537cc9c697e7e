/*
 * Builds navigation requests that leave the onboarding screen. There is one local action that
 * carries an int "tab" argument. There are also four factories that forward unchanged to
 * NavGraphDirections, so callers reach the global destinations through this class too. The local
 * action keeps its argument in a map, copies it into a fresh Bundle whenever getArguments is
 * called, and reports a fixed action id from R. Equality and hashing combine the tab with that id,
 * so two requests for the same tab compare equal.
 */
package com.taltato.searcher.features.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.NavGraphDirections.ActionGlobalAdDetail;
import com.taltato.searcher.NavGraphDirections.ActionGlobalFeedback;
import com.taltato.searcher.NavGraphDirections.ActionGlobalSearchList;
import com.taltato.searcher.NavGraphDirections.ActionGlobalWebView;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.util.HashMap;

public class OnBoardingFragmentDirections {
  /**
   * The class offers only static factories, so it has no instances.
   */
  private OnBoardingFragmentDirections() {
  }

  @NonNull
  public static ActionNavigateToNavSaved actionNavigateToNavSaved(int tab) {
    // The constructor stores the tab at once, so getTab always finds a value on instances made
    // here.
    return new ActionNavigateToNavSaved(tab);
  }

  @NonNull
  public static ActionGlobalAdDetail actionGlobalAdDetail(@Nullable AdDetailArgs adDetailArgs) {
    // A null AdDetailArgs is accepted and passed on as is.
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static ActionGlobalSearchList actionGlobalSearchList(@Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url,title,needToolbar);
  }

  @NonNull
  public static ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionNavigateToNavSaved implements NavDirections {
    /**
     * Raw map keyed by argument name; the int tab is boxed and stored as an Integer.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigateToNavSaved(int tab) {
      this.arguments.put("tab", tab);
    }

    @NonNull
    public ActionNavigateToNavSaved setTab(int tab) {
      // Replaces the stored tab and returns this, so calls can chain before the request is used.
      this.arguments.put("tab", tab);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present after construction, so the Bundle always gets the tab.
      if (arguments.containsKey("tab")) {
        int tab = (int) arguments.get("tab");
        __result.putInt("tab", tab);
      }
      return __result;
    }

    public int getTab() {
      // Unboxes the stored Integer; the constructor guarantees the key, so this never sees null.
      return (int) arguments.get("tab");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_nav_saved;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToNavSaved that = (ActionNavigateToNavSaved) object;
      // Key presence is compared before the values, so an absent value on one side does not match
      // a present one.
      if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
        return false;
      }
      if (getTab() != that.getTab()) {
        return false;
      }
      // After the class check both sides return the same constant id, so this test passes for any
      // pair that reaches it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: tab 2 gives 31 * 1 + 2 = 33, and the next line computes 33 * 31 plus the action
      // id.
      result = 31 * result + getTab();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form ActionNavigateToNavSaved(actionId=<id>){tab=2}.
      return "ActionNavigateToNavSaved(actionId=" + getActionId() + "){"
          + "tab=" + getTab()
          + "}";
    }
  }
}
