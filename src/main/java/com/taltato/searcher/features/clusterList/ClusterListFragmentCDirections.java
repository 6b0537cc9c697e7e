/*
 * Builds the navigation actions available from the cluster list screen as NavDirections objects,
 * which a NavController reads through getActionId and getArguments. Two actions are local: one
 * goes to ad detail carrying an AdDetailArgs, and one goes to ad report carrying an ad id. The
 * other static factories pass their parameters unchanged to NavGraphDirections global actions, so
 * those ids and arguments are defined there. Each local action keeps its arguments in a private
 * map and copies them into a fresh Bundle on request. Each also compares by both its argument and
 * its action id.
 */
package com.taltato.searcher.features.clusterList;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClusterListFragmentCDirections {
    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private ClusterListFragmentCDirections() {
    }

    @NonNull
    public static ActionClusterListToAdReport actionClusterListToAdReport(long adId) {
        // Accepts any long, including zero and negative values; no range check is made.
        return new ActionClusterListToAdReport(adId);
    }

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
            @Nullable String model) {
        return NavGraphDirections.actionGlobalSearchList(model);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
            @NonNull String url, @NonNull String title, boolean needToolbar) {
        return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
            @Nullable String from) {
        return NavGraphDirections.actionGlobalFeedback(from);
    }

    /**
     * The single argument of this action must be non-null. Both the constructor and the setter
     * throw IllegalArgumentException on null, so getAdDetailArgs never returns null.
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
            // Returns the same object, changed in place, so setter calls can be chained.
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so changing the returned Bundle does not affect
            // the stored argument.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("adDetailArgs")) {
                AdDetailArgs adDetailArgs = (AdDetailArgs) this.arguments.get("adDetailArgs");
                // Picks the Bundle method from the AdDetailArgs type at runtime, preferring
                // Parcelable, and the receiving screen reads the same "adDetailArgs" key.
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
            return (AdDetailArgs) this.arguments.get("adDetailArgs");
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

            if (this.arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
                return false;
            }
            if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
                return false;
            }
            // Compares the destination action id as well as the argument.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
            // Mixes in the action id with the same 31 multiplier, so the hash covers exactly the
            // fields that equals compares.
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
            // Resource id of this action in the navigation graph; the NavController resolves the
            // target destination from it.
            return R.id.action_navigate_to_ad_detail;
        }
    }

    public static class ActionClusterListToAdReport implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionClusterListToAdReport(long adId) {
            // The long is boxed to a Long in the map, and getArguments and getAdId unbox it again.
            this.arguments.put("adId", adId);
        }

        @NonNull
        public ActionClusterListToAdReport setAdId(long adId) {
            this.arguments.put("adId", adId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("adId")) {
                // Unboxing cannot meet null here, because only the constructor and setAdId write
                // this key and both store a boxed primitive.
                long adId = (Long) this.arguments.get("adId");
                __result.putLong("adId", adId);
            }
            return __result;
        }

        public long getAdId() {
            // The constructor always sets this key, so the unboxing cast never sees a missing
            // value.
            return (long) this.arguments.get("adId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionClusterListToAdReport that = (ActionClusterListToAdReport) object;

            if (this.arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
                return false;
            }
            // Compared as primitives, so equality is by numeric value, not by the identity of the
            // boxed Long.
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
            // Folds the upper 32 bits into the lower ones before narrowing to int. For example,
            // adId 5 gives 5, so the first step yields 31 * 1 + 5 = 36. For adId 4294967296 the
            // XOR gives 4294967297, whose low 32 bits are 1.
            result = 31 * result + (int) (getAdId() ^ (getAdId() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionClusterListToAdReport(actionId=" + getActionId() + "){"
                    + "adId=" + getAdId()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_cluster_list_to_ad_report;
        }
    }
}
