/*
 * Builds the navigation directions available from the notifications screen. The screen-specific
 * actions go either to an ad observer list or to an ad detail page, each carrying one required
 * argument in its own class. Going home takes no arguments, and the global actions are forwarded
 * to NavGraphDirections. Each argument class stores its value in a map, rejects null in its
 * constructor and setter, and turns the value into a Bundle, as a Parcelable or a Serializable,
 * only when getArguments is called.
 */
package com.taltato.searcher.features.notifications;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.adObserverAdList.AdListObject;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationsFragmentCDirections {
  private NotificationsFragmentCDirections() {
  }

  /**
   * The parameter type is AdListObject, but it is stored and written under the key
   * adObserverPushObject, which the receiving screen must read.
   */
  @NonNull
  public static ActionNavNotificationToAdObserverAdList actionNavNotificationToAdObserverAdList(
      @NonNull AdListObject adObserverPushObject) {
    return new ActionNavNotificationToAdObserverAdList(adObserverPushObject);
  }

  @NonNull
  public static NavDirections actionNavNotificationsToNavHome() {
    // This action id comes with no arguments.
    return new ActionOnlyNavDirections(R.id.action_nav_notifications_to_nav_home);
  }

  /**
   * This uses the screen's own action id, unlike actionGlobalAdDetail below, which takes the same
   * argument through the global action in NavGraphDirections.
   */
  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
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
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  /**
   * A single required argument lives in the map; the setter returns this so it can be chained.
   */
  public static class ActionNavNotificationToAdObserverAdList implements NavDirections {
    /**
     * The map is untyped, so the getter casts. The constructor always stores the key and the
     * setter only replaces it, so containsKey checks on it always pass.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Passing null fails at once with IllegalArgumentException instead of later, when the Bundle
     * is built.
     */
    private ActionNavNotificationToAdObserverAdList(@NonNull AdListObject adObserverPushObject) {
      if (adObserverPushObject == null) {
        throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("adObserverPushObject", adObserverPushObject);
    }

    @NonNull
    public ActionNavNotificationToAdObserverAdList setAdObserverPushObject(
        @NonNull AdListObject adObserverPushObject) {
      if (adObserverPushObject == null) {
        throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
      }
      arguments.put("adObserverPushObject", adObserverPushObject);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is created on each call, holding whatever value the map has at that moment.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("adObserverPushObject")) {
        AdListObject adObserverPushObject = (AdListObject) arguments.get("adObserverPushObject");
        // This branches on the declared class AdListObject, not on the value's runtime class. The
        // null case is sent through putParcelable, since it has nothing to test.
        if (Parcelable.class.isAssignableFrom(AdListObject.class) || adObserverPushObject == null) {
          __outBundle.putParcelable("adObserverPushObject", (Parcelable) Parcelable.class.cast(adObserverPushObject));
        } else if (Serializable.class.isAssignableFrom(AdListObject.class)) {
          __outBundle.putSerializable("adObserverPushObject", (Serializable) Serializable.class.cast(adObserverPushObject));
        } else {
          // This throws only when AdListObject implements neither interface, and only once
          // getArguments runs.
          throw new UnsupportedOperationException(AdListObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * The NonNull annotation holds because both the constructor and the setter reject null.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public AdListObject getAdObserverPushObject() {
      return (AdListObject) arguments.get("adObserverPushObject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavNotificationToAdObserverAdList that = (ActionNavNotificationToAdObserverAdList) object;
      // The presence of the key is compared first, then the values with equals, then the action
      // ids.
      if (arguments.containsKey("adObserverPushObject") != that.arguments.containsKey("adObserverPushObject")) {
        return false;
      }
      if (getAdObserverPushObject() != null ? !getAdObserverPushObject().equals(that.getAdObserverPushObject()) : that.getAdObserverPushObject() != null) {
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
      // For example, with a value whose hash is h, the result is 31 times (31 + h) plus the action
      // id, using wrapping int arithmetic.
      result = 31 * result + (getAdObserverPushObject() != null ? getAdObserverPushObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavNotificationToAdObserverAdList(actionId=" + getActionId() + "){"
              + "adObserverPushObject=" + getAdObserverPushObject()
              + "}";
    }

    /**
     * A constant id, so every instance of this class reports the same action.
     */
    @Override
    public int getActionId() {
      return R.id.action_nav_notification_to_ad_observer_ad_list;
    }
  }

  /**
   * Same structure as the class above, but it holds one required AdDetailArgs under the key
   * adDetailArgs and reports the screen's own ad detail action id.
   */
  public static class ActionNavigateToAdDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null argument is rejected here and in setAdDetailArgs, so getAdDetailArgs never returns
     * null.
     */
    private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      arguments.put("adDetailArgs", adDetailArgs);
    }

    @NonNull
    public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The stored value is read only here; changing it later with the setter does not affect
      // Bundles that were already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // Parcelable is chosen when the declared AdDetailArgs class implements it or the value is
        // null; Serializable is checked only after that, and any other type throws.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __outBundle.putParcelable("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __outBundle.putSerializable("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
        } else {
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      // As in the other classes, key presence, the value and the action id must all match for
      // equality.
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
      // The hash mixes the argument's hash, or 0, with the constant action id, so equal objects
      // hash the same.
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
    public int getActionId() {
      // This id differs from the global action that NavGraphDirections returns for the same
      // argument.
      return R.id.action_navigate_to_ad_detail;
    }
  }
}
