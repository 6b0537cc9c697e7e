/*
 * Collects the navigation actions available from the ad observer ad list screen as NavDirections
 * objects, each carrying an action id and an argument Bundle. Two actions are defined here: one to
 * the ad report destination with a long ad id, and one to ad detail with a non-null AdDetailArgs.
 * The other factories only forward their parameters to NavGraphDirections and return its objects
 * unchanged. Each action keeps its arguments in a map, turns them into a Bundle in getArguments,
 * and compares by both its arguments and its action id.
 */
package com.taltato.searcher.features.adObserverAdList;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AdObserverAdListFragmentCDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private AdObserverAdListFragmentCDirections() {
  }

  @NonNull
  public static ActionAdObserverAdListToAdReport actionAdObserverAdListToAdReport(long adId) {
    return new ActionAdObserverAdListToAdReport(adId);
  }

  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  /**
   * Forwards to the graph-wide action, so this screen can reach it through the same class as its
   * own actions.
   */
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
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionAdObserverAdListToAdReport implements NavDirections {
    /**
     * Holds the id as a boxed Long under "adId". The constructor always sets it, so getAdId can
     * unbox without a null check.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdObserverAdListToAdReport(long adId) {
      // The primitive is autoboxed to Long on insertion, and getAdId and getArguments unbox it
      // again.
      this.arguments.put("adId", adId);
    }

    @NonNull
    public ActionAdObserverAdListToAdReport setAdId(long adId) {
      this.arguments.put("adId", adId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("adId")) {
        // Unboxes to a primitive and writes it with putLong, so the receiving side reads a long
        // rather than an object.
        long adId = (Long) arguments.get("adId");
        __result.putLong("adId", adId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action. equals and hashCode include it, so two actions with
      // the same ad id but different action ids differ.
      return R.id.action_ad_observer_ad_list_to_ad_report;
    }

    @SuppressWarnings("unchecked")
    public long getAdId() {
      return (long) arguments.get("adId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdObserverAdListToAdReport that = (ActionAdObserverAdListToAdReport) object;
      if (arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
        return false;
      }
      if (getAdId() != that.getAdId()) {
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
      // Folds the 64-bit id into 32 bits by XORing its halves. For adId 4294967298 (high half 1,
      // low half 2) this gives 3, so result is 31 + 3 = 34 before the action id is mixed in.
      result = 31 * result + (int)(getAdId() ^ (getAdId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdObserverAdListToAdReport(actionId=" + getActionId() + "){"
          + "adId=" + getAdId()
          + "}";
    }
  }

  public static class ActionNavigateToAdDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null at once, so every direction object holds a value for getArguments to write.
     */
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
        // The value is written as Parcelable when the type is one and as Serializable otherwise. A
        // type that is neither throws when getArguments is called, not at construction.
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

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_ad_detail;
    }

    @SuppressWarnings("unchecked")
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
      // Argument equality uses AdDetailArgs.equals, and the action id is then checked as a second
      // field.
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
      result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
      // Mixed in after the argument hash, matching the two fields that equals compares.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
          + "adDetailArgs=" + getAdDetailArgs()
          + "}";
    }
  }
}
