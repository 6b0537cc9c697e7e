/*
 * Creates the navigation actions the hidden-ads screen can take. It has two local actions, one to
 * a cluster list and one to ad detail, and four global ones that are forwarded to
 * NavGraphDirections. Each local action stores its single argument in a map, checks it for null on
 * creation and on set, and writes it into a Bundle when the navigation framework calls
 * getArguments. Two actions are equal only if both their argument and their fixed resource action
 * id match.
 */
package com.taltato.searcher.features.hiddenads;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.clusterList.service.dto.ClusterData;

import java.io.Serializable;
import java.util.HashMap;

public class HiddenAdsFragmentCDirections {
  private HiddenAdsFragmentCDirections() {
  }

  /**
   * The constructor is private, so this factory is the only way to obtain the action; its null
   * check runs immediately.
   */
  @NonNull
  public static ActionNavigateToClusterList actionNavigateToClusterList(
      @NonNull ClusterData clusterData) {
    return new ActionNavigateToClusterList(clusterData);
  }

  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  /**
   * Global actions simply forward to NavGraphDirections, so they match the same action ids as
   * every other screen uses.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs args) {
    return NavGraphDirections.actionGlobalAdDetail(args);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String savedSearchId) {
    return NavGraphDirections.actionGlobalSearchList(savedSearchId);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
      @Nullable String urlArgument, @Nullable String source, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(urlArgument, source, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
      @Nullable String fromScreenArg) {
    return NavGraphDirections.actionGlobalFeedback(fromScreenArg);
  }

  /**
   * Action whose id is fixed to action_navigate_to_cluster_list, carrying one ClusterData argument
   * under the key clusterData.
   */
  public static class ActionNavigateToClusterList implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigateToClusterList(@NonNull ClusterData clusterData) {
      if (clusterData == null) {
        throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clusterData", clusterData);
    }

    @NonNull
    public ActionNavigateToClusterList setClusterData(@NonNull ClusterData clusterData) {
      if (clusterData == null) {
        throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("clusterData", clusterData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Built fresh on every call from the current map, so a setClusterData call before navigating
      // is reflected in the next Bundle.
      Bundle __result = new Bundle();
      if (arguments.containsKey("clusterData")) {
        ClusterData clusterData = (ClusterData) arguments.get("clusterData");
        // As in the gallery arguments, the branch depends on the declared ClusterData class; if it
        // is neither Parcelable nor Serializable, every call throws.
        if (Parcelable.class.isAssignableFrom(ClusterData.class) || clusterData == null) {
          __result.putParcelable("clusterData", (Parcelable) Parcelable.class.cast(clusterData));
        } else if (Serializable.class.isAssignableFrom(ClusterData.class)) {
          __result.putSerializable("clusterData", (Serializable) Serializable.class.cast(clusterData));
        } else {
          throw new UnsupportedOperationException(ClusterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClusterData getClusterData() {
      return (ClusterData) arguments.get("clusterData");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToClusterList that = (ActionNavigateToClusterList) object;
      if (arguments.containsKey("clusterData") != that.arguments.containsKey("clusterData")) {
        return false;
      }
      if (getClusterData() != null ? !getClusterData().equals(that.getClusterData()) : that.getClusterData() != null) {
        return false;
      }
      // The action id is constant per class, so after the class check this comparison never
      // differs; it keeps equality defined as id plus arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the argument hash with the resource id, in the same order that equals compares
      // them.
      int result = 1;
      result = 31 * result + (getClusterData() != null ? getClusterData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToClusterList(actionId=" + getActionId() + "){"
          + "clusterData=" + getClusterData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_cluster_list;
    }
  }

  /**
   * Local ad-detail action identified by action_navigate_to_ad_detail. It keeps its own class even
   * though a global ad-detail action with the same argument type exists.
   */
  public static class ActionNavigateToAdDetail implements NavDirections {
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
      // The key adDetailArgs here has to match the argument name the destination reads. The global
      // action in NavGraphDirections may use a different name.
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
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

    @SuppressWarnings("unchecked")
    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }

    @Override
    @SuppressWarnings("unchecked")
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
      return R.id.action_navigate_to_ad_detail;
    }
  }
}
