/*
 * Collects the navigation actions that start from the saved ads screen. There are four
 * argument-free actions returned as ActionOnlyNavDirections, two actions with their own argument
 * classes, and four global actions delegated to NavGraphDirections. ActionNavigateToAdDetail
 * carries one required AdDetailArgs and rejects null both at creation and in its setter.
 * ActionAdObserversToSearchList carries a model string and an optional showFilter flag that reads
 * as true until it is set. Both classes keep their arguments in a map and build a fresh Bundle on
 * each getArguments call.
 */
package com.taltato.searcher.features.adSaved.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SavedFragmentCDirections {
  private SavedFragmentCDirections() {
  }

  @NonNull
  public static NavDirections actionSavedAdsToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_saved_ads_to_nav_home);
  }

  @NonNull
  public static NavDirections actionAdObserversToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_ad_observers_to_nav_home);
  }

  /**
   * Unlike actionGlobalAdDetail below, this returns a local action with id
   * action_navigate_to_ad_detail, although both take the same AdDetailArgs.
   */
  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavDirections actionNavigateToOnboarding() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_onboarding);
  }

  @NonNull
  public static ActionAdObserversToSearchList actionAdObserversToSearchList(
      @NonNull String model) {
    return new ActionAdObserversToSearchList(model);
  }

  @NonNull
  public static NavDirections actionNavigateToShareAds() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_share_ads);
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

  public static class ActionNavigateToAdDetail implements NavDirections {
    /**
     * Always holds the adDetailArgs key and never a null value, because both the constructor and
     * the setter throw before storing null.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
    }

    @NonNull
    public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // The type test is made on AdDetailArgs as a class. If it implements Parcelable,
        // putParcelable is used; otherwise Serializable is tried. A type that is neither makes
        // every getArguments call throw, since the key is always present.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __result.putParcelable("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __result.putSerializable("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
        } else {
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToAdDetail that = (ActionNavigateToAdDetail) object;
      if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
        return false;
      }
      if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same 31-multiplier combination as the other direction classes, with a null
      // argument contributing 0.
      result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
          + "adDetailArgs=" + getAdDetailArgs()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_navigate_to_ad_detail;
    }
  }

  /**
   * Only "model" is set at creation. "showFilter" is stored only after setShowFilter, and its
   * default of true is applied in getArguments and getShowFilter.
   */
  public static class ActionAdObserversToSearchList implements NavDirections {
    /**
     * Holds only "model" until setShowFilter puts a "showFilter" key.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdObserversToSearchList(@NonNull String model) {
      // "model" is stored as given, with no null check.
      this.arguments.put("model", model);
    }

    @NonNull
    public ActionAdObserversToSearchList setModel(@NonNull String model) {
      this.arguments.put("model", model);
      return this;
    }

    @NonNull
    public ActionAdObserversToSearchList setShowFilter(boolean showFilter) {
      // Storing the flag, even as true, makes the key present. This changes the results of equals
      // but not the value read back.
      this.arguments.put("showFilter", showFilter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("model")) {
        String model = (String) arguments.get("model");
        __result.putString("model", model);
      }
      if (arguments.containsKey("showFilter")) {
        boolean showFilter = (boolean) arguments.get("showFilter");
        __result.putBoolean("showFilter", showFilter);
      } else {
        // An unset flag is written as true, so the receiving side always finds "showFilter" in the
        // bundle.
        __result.putBoolean("showFilter", true);
      }
      return __result;
    }

    @NonNull
    public String getModel() {
      return (String) arguments.get("model");
    }

    public boolean getShowFilter() {
      if (!arguments.containsKey("showFilter")) {
        return true;
      }
      return (boolean) arguments.get("showFilter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdObserversToSearchList that = (ActionAdObserversToSearchList) object;
      if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
        return false;
      }
      if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
        return false;
      }
      // Presence is compared before value. An explicit setShowFilter(true) and the unset default
      // both read true, yet they are not equal, although they hash alike.
      if (arguments.containsKey("showFilter") != that.arguments.containsKey("showFilter")) {
        return false;
      }
      if (getShowFilter() != that.getShowFilter()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
      // The boolean contributes 1 or 0. With a null model and showFilter true, the running value
      // after this line is 31 * (31 * 1 + 0) + 1 = 962.
      result = 31 * result + (getShowFilter() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdObserversToSearchList(actionId=" + getActionId() + "){"
          + "model=" + getModel()
          + ", showFilter=" + getShowFilter()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller resolves this action in the graph by this resource id.
      return R.id.action_ad_observers_to_search_list;
    }
  }
}
