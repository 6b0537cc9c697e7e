/*
 * Builds the navigation actions that leave the ad report screen. There is one action to login
 * carrying three arguments, one to the DSA screen with no arguments, and four global actions
 * delegated to NavGraphDirections. The class has only a private constructor and static factories.
 * ActionAdReportToLogin keeps its arguments in a map filled by the constructor and chainable
 * setters, and writes them into a new Bundle on each getArguments call. Its equals and hashCode
 * cover all three arguments plus the action id.
 */
package com.taltato.searcher.features.adReport.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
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

public class AdReportFragmentCDirections {
  private AdReportFragmentCDirections() {
  }

  @NonNull
  public static ActionAdReportToLogin actionAdReportToLogin(@NonNull String from,
      @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionAdReportToLogin(from, authExplanationData, requestCode);
  }

  @NonNull
  public static NavDirections actionAdReportToDsa() {
    // ActionOnlyNavDirections carries only the action id, so the DSA destination receives an empty
    // argument bundle.
    return new ActionOnlyNavDirections(R.id.action_ad_report_to_dsa);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    // Delegating returns the shared graph's own direction type rather than a class local to this
    // screen.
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

  public static class ActionAdReportToLogin implements NavDirections {
    /**
     * The constructor puts all three keys and nothing removes them, so every containsKey check in
     * this class finds its key.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdReportToLogin(@NonNull String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      // "from" and authExplanationData are stored as given; only requestCode is checked for null.
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      // The two earlier puts have already run, but a throw here means no instance is returned.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    @NonNull
    public ActionAdReportToLogin setFrom(@NonNull String from) {
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionAdReportToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    @NonNull
    public ActionAdReportToLogin setRequestCode(@NonNull String requestCode) {
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // The type test is made on the declared class, not on the value. A null value also takes
        // the parcelable branch, so null is written under the key rather than left out. The
        // Serializable branch and the exception are reached only if AuthExplanationData is not
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __result.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __result.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __result.putString("requestCode", requestCode);
      }
      return __result;
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Nullable
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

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
      ActionAdReportToLogin that = (ActionAdReportToLogin) object;
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      // This null-aware comparison counts two nulls as a match but a null and a non-null as
      // different.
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
      // Actions with equal arguments but different destinations stay apart; this class always
      // returns the same constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The three arguments and the action id are combined with a multiplier of 31, and a null
      // argument contributes 0.
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdReportToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller resolves the destination in the graph from this resource id.
      return R.id.action_ad_report_to_login;
    }
  }
}
