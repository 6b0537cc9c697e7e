/*
 * Builds the navigation actions that leave the partner list screen. The one local action leads to
 * partner detail and carries a numeric id and a source label. The other factories pass straight
 * through to NavGraphDirections for the shared global destinations. The local action keeps its
 * arguments in a name-keyed map and turns them into a Bundle only when getArguments is called.
 * Equality, hashing and toString all read that same map.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.util.HashMap;

public class PartnerListFragmentDirections {
  /**
   * Private so the class is only used through its static factories.
   */
  private PartnerListFragmentDirections() {
  }

  @NonNull
  public static ActionNavigateToPartnerDetail actionNavigateToPartnerDetail(long bpId,
      @NonNull String from) {
    return new ActionNavigateToPartnerDetail(bpId, from);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    // Delegates unchanged, so this screen gets the same global action type that every other screen
    // gets from NavGraphDirections.
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(String url, String title,
      boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView( url,  title,  needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionNavigateToPartnerDetail implements NavDirections {
    /**
     * Raw map from argument name to value; bpId is stored boxed as a Long, so every reader casts
     * and unboxes it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigateToPartnerDetail(long bpId, @NonNull String from) {
      // bpId is put before from is validated; if from is null the constructor throws and the
      // half-filled instance is never handed out.
      this.arguments.put("bpId", bpId);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavigateToPartnerDetail setBpId(long bpId) {
      this.arguments.put("bpId", bpId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionNavigateToPartnerDetail setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("bpId")) {
        // Both keys are set by the only constructor, so this check and the one below normally
        // pass; the cast to Long then unboxes to a primitive.
        long bpId = (Long) arguments.get("bpId");
        __result.putLong("bpId", bpId);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getBpId() {
      return (long) arguments.get("bpId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToPartnerDetail that = (ActionNavigateToPartnerDetail) object;
      if (arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
        return false;
      }
      // Runs only after the presence check above agrees for both sides; getBpId unboxes, so it
      // depends on the key really being present.
      if (getBpId() != that.getBpId()) {
        return false;
      }
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      // The action id is a constant for this class, so this check never separates two instances of
      // it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into an int by XORing its high and low halves; for example bpId
      // 4294967301 (high half 1, low half 5) contributes 1 ^ 5 = 4.
      result = 31 * result + (int)(getBpId() ^ (getBpId() >>> 32));
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToPartnerDetail(actionId=" + getActionId() + "){"
          + "bpId=" + getBpId()
          + ", from=" + getFrom()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation-graph action whose destination receives the Bundle built
      // above.
      return R.id.action_navigate_to_partner_detail;
    }
  }
}
