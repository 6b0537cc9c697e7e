/*
 * Builds navigation requests that leave the own-ads screen. The local action
 * ActionNavigateToAdDetail requires a non-null AdDetailArgs and rejects null in both its
 * constructor and its setter. When asked for its Bundle, it writes that argument as a Parcelable
 * or a Serializable, depending on which interface the AdDetailArgs class implements. The other
 * four factories forward to NavGraphDirections, where the ad-detail argument may be null, unlike
 * the local action. Equality and hashing combine the argument's own equals and hashCode with the
 * constant action id.
 */
package com.taltato.searcher.features.ownAds;

import android.os.Bundle;
import android.os.Parcelable;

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

import java.io.Serializable;
import java.util.HashMap;

public class OwnAdsFragmentCDirections {
  private OwnAdsFragmentCDirections() {
  }

  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    // A null argument makes the constructor below throw IllegalArgumentException, so the request
    // is never created.
    return new ActionNavigateToAdDetail(adDetailArgs);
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
    return NavGraphDirections.actionGlobalWebView(url,title,needToolbar);
  }

  @NonNull
  public static ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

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
      // The setter keeps the same non-null rule as the constructor, so the stored value can never
      // become null.
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // The branch is chosen from the declared class, not the runtime object, so every call
        // takes the same path. A null value would also take the Parcelable path and store null
        // under the key.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __result.putParcelable("adDetailArgs", Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __result.putSerializable("adDetailArgs", Serializable.class.cast(adDetailArgs));
        } else {
          // If the type supports neither interface, the failure surfaces only when the Bundle is
          // requested, not when the action is built.
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      // Never null here, because the constructor and the setter both reject null.
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_ad_detail;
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
      ActionNavigateToAdDetail that = (ActionNavigateToAdDetail) object;
      // Key presence is compared first, so a missing entry on one side is not treated as equal to
      // a present one.
      if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
        return false;
      }
      // Two null values count as equal; otherwise the comparison uses AdDetailArgs.equals.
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
      // A null argument adds 0; otherwise AdDetailArgs.hashCode is used, so equal requests hash
      // alike only if AdDetailArgs keeps equals and hashCode consistent.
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
  }
}
