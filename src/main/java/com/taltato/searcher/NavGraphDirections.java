/*
 * Builds NavDirections objects for four global actions. Each static method passes its arguments to
 * a private constructor, which rejects null for non-null parameters and stores the values in a raw
 * HashMap keyed by argument name. getArguments copies them into a new Bundle on every call, and
 * getActionId returns that action's fixed id.
 */
package com.taltato.searcher;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.util.HashMap;

/**
 * The graph's global actions, which every screen's Directions class forwards to.
 */
public class NavGraphDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private NavGraphDirections() {
  }

  @NonNull
  public static ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    return new ActionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static ActionGlobalSearchList actionGlobalSearchList(@Nullable String model) {
    return new ActionGlobalSearchList(model);
  }

  @NonNull
  public static ActionGlobalWebView actionGlobalWebView(@NonNull String url, @NonNull String title,
      boolean needToolbar) {
    return new ActionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return new ActionGlobalFeedback(from);
  }

  public static class ActionGlobalAdDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The null check throws before anything is stored, so a half-filled action is never built.
     */
    private ActionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The stored AdDetailArgs is cast to Parcelable, so it must implement Parcelable or this
      // cast throws ClassCastException.
      __result.putParcelable("adDetailArgs", (Parcelable) arguments.get("adDetailArgs"));
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_ad_detail;
    }
  }

  /**
   * showFilter is not set by the callers, so it goes out with its default of true.
   */
  public static class ActionGlobalSearchList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalSearchList(@Nullable String model) {
      // A null model is stored as it is and later written as a null string, so the key is present
      // in the Bundle with a null value.
      this.arguments.put("model", model);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      __result.putString("model", (String) arguments.get("model"));
      __result.putBoolean("showFilter", true);
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_search_list;
    }
  }

  public static class ActionGlobalWebView implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalWebView(@NonNull String url, @NonNull String title, boolean needToolbar) {
      // url is checked before title, so when both are null the message names url.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      // needToolbar is boxed to Boolean in the map and unboxed by the cast in getArguments. The
      // key is always set here, so that unboxing never meets null.
      this.arguments.put("needToolbar", needToolbar);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      __result.putString("url", (String) arguments.get("url"));
      __result.putString("title", (String) arguments.get("title"));
      __result.putBoolean("needToolbar", (boolean) arguments.get("needToolbar"));
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_web_view;
    }
  }

  public static class ActionGlobalFeedback implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalFeedback(@Nullable String from) {
      // As with model above, a null from is kept and written to the Bundle.
      this.arguments.put("from", from);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call makes a new Bundle, so changing it does not alter the action's stored arguments.
      Bundle __result = new Bundle();
      __result.putString("from", (String) arguments.get("from"));
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_feedback;
    }
  }
}
