/*
 * Gathers the navigation actions that leave the partner detail screen as static factories, each
 * returning a NavDirections that pairs a fixed R.id action with its arguments. Four actions are
 * nested classes that keep their arguments in a raw HashMap, reject null for non-null arguments in
 * both the constructor and the setters, and turn the map into a Bundle in getArguments. The
 * remaining four factories forward straight to NavGraphDirections. The navigation library reads
 * getActionId and getArguments from whichever NavDirections is passed to it.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.partner.service.dto.AssignmentFilter;
import com.taltato.searcher.features.partner.service.dto.PartnerModel;
import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class PartnerDetailFragmentDirections {

    /**
     * Private, so the class is reached only through its static methods.
     */
    private PartnerDetailFragmentDirections() {
    }

    /**
     * Each local factory forwards to the private constructor of its action class, which does the
     * null checks, so the factories themselves hold no logic.
     */
    @SuppressWarnings("unused")
    public static ActionNavigateToCallback actionNavigateToCallback(@NonNull PartnerModel partnerModel) {
        return new ActionNavigateToCallback(partnerModel);
    }

    @SuppressWarnings("unused")
    public static ActionNavigateToAdDetail actionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
        return new ActionNavigateToAdDetail(adDetailArgs);
    }

    @SuppressWarnings("unused")
    public static ActionNavigateToAssignments actionNavigateToAssignments(long bpId,
            @NonNull AssignmentFilter filter, int total) {
        return new ActionNavigateToAssignments(bpId, filter, total);
    }

    @SuppressWarnings("unused")
    public static ActionNavigateToPartnerReviews actionNavigateToPartnerReviews(
            @NonNull PartnerReviewModel[] testimonials) {
        return new ActionNavigateToPartnerReviews(testimonials);
    }

    /**
     * Global actions are forwarded so that every route from this screen is available from one
     * class. The returned types belong to NavGraphDirections, and their argument rules live there.
     */
    @SuppressWarnings("unused")
    public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
            @NonNull AdDetailArgs adDetailArgs) {
        return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
    }

    @SuppressWarnings("unused")
    public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(String model) {
        return NavGraphDirections.actionGlobalSearchList(model);
    }

    @SuppressWarnings("unused")
    public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
            @NonNull String url, @NonNull String title, boolean needToolbar) {
        return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
    }

    @SuppressWarnings("unused")
    public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
            @NonNull String from) {
        return NavGraphDirections.actionGlobalFeedback(from);
    }

    @SuppressWarnings("unused")
    public static class ActionNavigateToCallback implements NavDirections {

        /**
         * Holds partnerModel under its argument name. The constructor puts the key, so it is
         * present in every instance.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionNavigateToCallback(@NonNull PartnerModel partnerModel) {
            if (partnerModel == null) {
                throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("partnerModel", partnerModel);
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToCallback setPartnerModel(@NonNull PartnerModel partnerModel) {
            if (partnerModel == null) {
                throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("partnerModel", partnerModel);
            // Returns this so that setter calls can be chained before the action is used.
            return this;
        }

        @Override
        @SuppressWarnings("unused")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("partnerModel")) {
                PartnerModel partnerModel = (PartnerModel) this.arguments.get("partnerModel");
                // The declared class, not the runtime object, decides how the value is written. A
                // Parcelable class goes through putParcelable, a Serializable one through
                // putSerializable, and anything else throws UnsupportedOperationException when
                // getArguments runs. A null value also takes the first branch, where the cast
                // returns null.
                if (Parcelable.class.isAssignableFrom(PartnerModel.class) || partnerModel == null) {
                    // Parcelable.class.cast would throw ClassCastException for a non-Parcelable
                    // object, but this branch is reached only for a Parcelable class or a null
                    // value.
                    __result.putParcelable("partnerModel", (Parcelable) Parcelable.class.cast(partnerModel));
                } else if (Serializable.class.isAssignableFrom(PartnerModel.class)) {
                    __result.putSerializable("partnerModel", (Serializable) Serializable.class.cast(partnerModel));
                } else {
                    throw new UnsupportedOperationException(PartnerModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unused")
        @NonNull
        public PartnerModel getPartnerModel() {
            return (PartnerModel) this.arguments.get("partnerModel");
        }

        @Override
        @SuppressWarnings("unused")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavigateToCallback that = (ActionNavigateToCallback) object;
            // The argument is compared first (key presence, then value) and the action id last.
            // Because the exact-class check comes first, the id can only differ when a subclass
            // overrides getActionId.
            if (this.arguments.containsKey("partnerModel") != that.arguments.containsKey("partnerModel")) {
                return false;
            }
            if (getPartnerModel() != null ? !getPartnerModel().equals(that.getPartnerModel()) : that.getPartnerModel() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unused")
        public int hashCode() {
            int result = 1;
            // Hashes the same parts that equals compares, in the same order, starting from 1 and
            // multiplying by 31 before each part is added.
            result = 31 * result + (getPartnerModel() != null ? getPartnerModel().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unused")
        public String toString() {
            return "ActionNavigateToCallback(actionId=" + getActionId() + "){"
                    + "partnerModel=" + getPartnerModel()
                    + "}";
        }

        @Override
        @SuppressWarnings("unused")
        public int getActionId() {
            // A resource id constant. equals, hashCode and toString all include it, so two actions
            // with equal arguments but different ids stay distinct.
            return R.id.action_navigate_to_callback;
        }
    }

    /**
     * Has the same layout and rules as ActionNavigateToCallback, but carries adDetailArgs and a
     * different action id.
     */
    @SuppressWarnings("unused")
    public static class ActionNavigateToAdDetail implements NavDirections {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
            if (adDetailArgs == null) {
                throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("adDetailArgs", adDetailArgs);
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
            if (adDetailArgs == null) {
                throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("adDetailArgs", adDetailArgs);
            return this;
        }

        @Override
        @SuppressWarnings("unused")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("adDetailArgs")) {
                AdDetailArgs adDetailArgs = (AdDetailArgs) this.arguments.get("adDetailArgs");
                // The same Parcelable-or-Serializable choice as in ActionNavigateToCallback, made
                // from the declared type AdDetailArgs. A null value takes the putParcelable
                // branch.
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

        @SuppressWarnings("unused")
        @NonNull
        public AdDetailArgs getAdDetailArgs() {
            return (AdDetailArgs) this.arguments.get("adDetailArgs");
        }

        @Override
        @SuppressWarnings("unused")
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
            // Compares the arguments with AdDetailArgs.equals, so equality depends on how that
            // type defines it.
            if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unused")
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unused")
        public String toString() {
            return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
                    + "adDetailArgs=" + getAdDetailArgs()
                    + "}";
        }

        @Override
        @SuppressWarnings("unused")
        public int getActionId() {
            return R.id.action_navigate_to_ad_detail;
        }
    }

    /**
     * Carries three arguments. bpId and total are primitives written with putLong and putInt, and
     * only filter goes through the Parcelable-or-Serializable choice.
     */
    @SuppressWarnings("unused")
    public static class ActionNavigateToAssignments implements NavDirections {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionNavigateToAssignments(long bpId, @NonNull AssignmentFilter filter, int total) {
            // The primitives are boxed into Long and Integer in the map, and the unboxing casts in
            // the getters rely on those exact wrapper types.
            this.arguments.put("bpId", bpId);
            // bpId is already in the map when a null filter throws, but the exception ends
            // construction, so no half-filled action is returned.
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            this.arguments.put("total", total);
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToAssignments setBpId(long bpId) {
            this.arguments.put("bpId", bpId);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToAssignments setFilter(@NonNull AssignmentFilter filter) {
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("filter", filter);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToAssignments setTotal(int total) {
            this.arguments.put("total", total);
            return this;
        }

        @Override
        @SuppressWarnings("unused")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("bpId")) {
                // Casting the Object to long casts it to Long and then unboxes it.
                long bpId = (long) this.arguments.get("bpId");
                __result.putLong("bpId", bpId);
            }
            if (this.arguments.containsKey("filter")) {
                AssignmentFilter filter = (AssignmentFilter) this.arguments.get("filter");
                // A null filter would take this branch, but the constructor and setFilter both
                // reject null, so the map always holds a real AssignmentFilter here.
                if (Parcelable.class.isAssignableFrom(AssignmentFilter.class) || filter == null) {
                    __result.putParcelable("filter", (Parcelable) Parcelable.class.cast(filter));
                } else if (Serializable.class.isAssignableFrom(AssignmentFilter.class)) {
                    __result.putSerializable("filter", (Serializable) Serializable.class.cast(filter));
                } else {
                    throw new UnsupportedOperationException(AssignmentFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("total")) {
                // The Integer put by the constructor or setTotal is unboxed and written as an int.
                int total = (int) this.arguments.get("total");
                __result.putInt("total", total);
            }
            return __result;
        }

        @SuppressWarnings("unused")
        public long getBpId() {
            return (long) this.arguments.get("bpId");
        }

        @SuppressWarnings("unused")
        @NonNull
        public AssignmentFilter getFilter() {
            return (AssignmentFilter) this.arguments.get("filter");
        }

        @SuppressWarnings("unused")
        public int getTotal() {
            // Unboxes the stored Integer. The constructor always puts total, so the lookup returns
            // a value for instances made here.
            return (int) this.arguments.get("total");
        }

        @Override
        @SuppressWarnings("unused")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavigateToAssignments that = (ActionNavigateToAssignments) object;
            // Each of the three arguments is checked for key presence and then for value, in
            // declaration order, before the action id.
            if (this.arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
                return false;
            }
            if (getBpId() != that.getBpId()) {
                return false;
            }
            if (this.arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }
            // filter is compared with AssignmentFilter.equals, while bpId and total are compared
            // as primitives.
            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }
            if (this.arguments.containsKey("total") != that.arguments.containsKey("total")) {
                return false;
            }
            if (getTotal() != that.getTotal()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unused")
        public int hashCode() {
            int result = 1;
            // Example with bpId 7, filter null and total 3: result goes from 1 to 31 + 7 = 38,
            // then to 38 * 31 + 0 = 1178, then to 1178 * 31 + 3 = 36521. The last step adds the
            // action id as 36521 * 31 + id.
            result = 31 * result + (int) (getBpId() ^ (getBpId() >>> 32));
            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + getTotal();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unused")
        public String toString() {
            return "ActionNavigateToAssignments(actionId=" + getActionId() + "){"
                    + "bpId=" + getBpId()
                    + ", filter=" + getFilter()
                    + ", total=" + getTotal()
                    + "}";
        }

        @Override
        @SuppressWarnings("unused")
        public int getActionId() {
            return R.id.action_navigate_to_assignments;
        }
    }

    @SuppressWarnings("unused")
    public static class ActionNavigateToPartnerReviews implements NavDirections {

        /**
         * Holds the testimonials array under its argument name. The constructor always puts it.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionNavigateToPartnerReviews(@NonNull PartnerReviewModel[] testimonials) {
            // Only the array reference is checked for null; its elements are not inspected.
            if (testimonials == null) {
                throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
            }
            // The array reference is stored as given, so changes made to its elements after this
            // call show up in getArguments.
            this.arguments.put("testimonials", testimonials);
        }

        @SuppressWarnings("unused")
        @NonNull
        public ActionNavigateToPartnerReviews setTestimonials(
                @NonNull PartnerReviewModel[] testimonials) {
            if (testimonials == null) {
                throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("testimonials", testimonials);
            return this;
        }

        @Override
        @SuppressWarnings("unused")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("testimonials")) {
                PartnerReviewModel[] testimonials = (PartnerReviewModel[]) this.arguments.get("testimonials");
                // Written as a Parcelable array with no Serializable fallback. This call accepts
                // the array only because PartnerReviewModel implements Parcelable.
                __result.putParcelableArray("testimonials", testimonials);
            }
            return __result;
        }

        @SuppressWarnings("unused")
        @NonNull
        public PartnerReviewModel[] getTestimonials() {
            return (PartnerReviewModel[]) this.arguments.get("testimonials");
        }

        @Override
        @SuppressWarnings("unused")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavigateToPartnerReviews that = (ActionNavigateToPartnerReviews) object;
            if (this.arguments.containsKey("testimonials") != that.arguments.containsKey("testimonials")) {
                return false;
            }
            // Object.equals on an array compares references, so this test passes only when both
            // actions hold the same array instance.
            if (getTestimonials() != null ? !getTestimonials().equals(that.getTestimonials()) : that.getTestimonials() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unused")
        public int hashCode() {
            int result = 1;
            // Arrays.hashCode combines the element hashes in order, and the array reference is
            // never null because the constructor and setter reject null.
            result = 31 * result + java.util.Arrays.hashCode(getTestimonials());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unused")
        public String toString() {
            return "ActionNavigateToPartnerReviews(actionId=" + getActionId() + "){"
                    + "testimonials=" + getTestimonials()
                    + "}";
        }

        @Override
        @SuppressWarnings("unused")
        public int getActionId() {
            return R.id.action_navigate_to_partner_reviews;
        }
    }
}
