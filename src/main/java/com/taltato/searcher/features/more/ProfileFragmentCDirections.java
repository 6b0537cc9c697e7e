/*
 * Builds the navigation directions available from the profile screen. Actions with no arguments
 * come back as ActionOnlyNavDirections wrapping a resource id. The four global actions are
 * forwarded to NavGraphDirections. The login action has its own class, which holds its three
 * arguments in a map, lets callers change them through chained setters, and turns them into a
 * Bundle only when getArguments is called. Equality and hashing cover both the argument values and
 * the action id, so two directions with the same arguments count as equal.
 */
package com.taltato.searcher.features.more;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileFragmentCDirections {
  private ProfileFragmentCDirections() {
  }

  @NonNull
  public static NavDirections actionNavigateToMessages() {
    // This carries only the action id, so the destination gets no arguments from this call.
    return new ActionOnlyNavDirections(R.id.action_navigate_to_messages);
  }

  /**
   * From and authExplanationData may be null, but a null requestCode makes the constructor throw
   * IllegalArgumentException.
   */
  @NonNull
  public static ActionNavProfileToLogin actionNavProfileToLogin(
      @Nullable String from, @Nullable AuthExplanationData authExplanationData,
      @NonNull String requestCode) {
    return new ActionNavProfileToLogin(from, authExplanationData, requestCode);
  }

  @NonNull
  public static NavDirections actionNavProfileToOwnAds() {
    return new ActionOnlyNavDirections(R.id.action_nav_profile_to_own_ads);
  }

  @NonNull
  public static NavDirections actionNavigateToDebugMenu() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_debug_menu);
  }

  @NonNull
  public static NavDirections actionNavigateToSettings() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_settings);
  }

  @NonNull
  public static NavDirections actionNavigateToHiddenAds() {
    return new ActionOnlyNavDirections(R.id.action_navigate_to_hidden_ads);
  }

  /**
   * These global actions are passed to NavGraphDirections unchanged, so they build the same
   * objects as the other screens' direction classes.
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

  /**
   * Holds the arguments for the login action; every setter returns this, so calls can be chained
   * before the object is handed to navigation.
   */
  public static class ActionNavProfileToLogin implements NavDirections {
    /**
     * The map is untyped, so every getter casts on the way out. The constructor puts all three
     * keys, and the setters only overwrite them, so every key is always present.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavProfileToLogin(@Nullable String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      // Nullable values are still stored under their keys, so getArguments writes them into the
      // Bundle as explicit nulls rather than leaving the keys out.
      arguments.put("from", from);
      arguments.put("authExplanationData", authExplanationData);
      // The first two keys are already stored when this check throws, but the exception means the
      // half-built object is never returned.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("requestCode", requestCode);
    }

    @NonNull
    public ActionNavProfileToLogin setFrom(@Nullable String from) {
      arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionNavProfileToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    /**
     * The same null check as in the constructor keeps requestCode non-null after any setter call.
     */
    @NonNull
    public ActionNavProfileToLogin setRequestCode(@NonNull String requestCode) {
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      arguments.put("requestCode", requestCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so later setter calls are not reflected in Bundles
      // that were already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outBundle.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // The type check runs on the declared class, not on the value. A null value always takes
        // the Parcelable branch, because there is no runtime type to test.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __outBundle.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __outBundle.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          // This is reached only when the class is neither Parcelable nor Serializable and the
          // value is non-null, so the failure shows up at navigation time rather than when the
          // object is built.
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __outBundle.putString("requestCode", requestCode);
      }
      return __outBundle;
    }

    @Nullable
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    /**
     * The NonNull annotation holds because the constructor and setRequestCode reject null.
     */
    @NonNull
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavProfileToLogin that = (ActionNavProfileToLogin) object;
      // The presence of each key is compared before its value, so a key holding null and a missing
      // key are not treated as equal.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("authExplanationData") != that.arguments.containsKey("authExplanationData")) {
        return false;
      }
      if (getAuthExplanationData() != null ? !getAuthExplanationData().equals(that.getAuthExplanationData()) : that.getAuthExplanationData() != null) {
        return false;
      }
      if (arguments.containsKey("requestCode") != that.arguments.containsKey("requestCode")) {
        return false;
      }
      if (getRequestCode() != null ? !getRequestCode().equals(that.getRequestCode()) : that.getRequestCode() != null) {
        return false;
      }
      // Two objects of this class always return the same constant id, so this check matters only
      // in combination with the class test above.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // For example, with from and authExplanationData both null, the result goes 1, then 31, then
      // 961; requestCode's hash is then added to 961 times 31, and the action id is folded in
      // last. Overflow simply wraps around.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavProfileToLogin(actionId=" + getActionId() + "){"
              + "from=" + getFrom()
              + ", authExplanationData=" + getAuthExplanationData()
              + ", requestCode=" + getRequestCode()
              + "}";
    }

    /**
     * A fixed id, which equals, hashCode and toString all read.
     */
    @Override
    public int getActionId() {
      return R.id.action_nav_profile_to_login;
    }
  }
}
