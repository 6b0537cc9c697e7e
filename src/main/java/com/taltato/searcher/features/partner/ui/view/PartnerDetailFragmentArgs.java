/*
 * Carries the two required arguments of the partner detail screen, a long bpId and a non-null
 * String from, in a raw HashMap keyed by those names. An instance comes from reading a Bundle or a
 * SavedStateHandle, which throw IllegalArgumentException when either key is absent or from is
 * null, or from Builder, whose first constructor takes both values up front. toBundle and
 * toSavedStateHandle write the map back under the same key names that the readers look up. equals,
 * hashCode and toString all read through the getters rather than the map.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class PartnerDetailFragmentArgs implements NavArgs {

    /**
     * Keys are the argument names and values are a boxed Long and a String. The field is final but
     * is filled after construction by the factories or the map constructor, and its contents are
     * the object's only state.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private PartnerDetailFragmentArgs() {
    }

    @SuppressWarnings("unused")
    private PartnerDetailFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unused")
    public static PartnerDetailFragmentArgs fromBundle(Bundle bundle) {
        // The no-arg constructor leaves the map empty, and each key is put only after its check
        // passes, so a returned instance holds both keys.
        PartnerDetailFragmentArgs __result = new PartnerDetailFragmentArgs();
        // A Bundle uses the class loader it is given when it unparcels values, so the loader is
        // set before anything is read.
        bundle.setClassLoader(PartnerDetailFragmentArgs.class.getClassLoader());
        // containsKey is checked first because getLong gives 0 for a missing key, which could not
        // be told apart from a real bpId of 0.
        if (bundle.containsKey("bpId")) {
            long bpId;
            bpId = bundle.getLong("bpId");
            __result.arguments.put("bpId", bpId);
        } else {
            throw new IllegalArgumentException("Required argument \"bpId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            // A key that is present but holds null is rejected on its own, with a different
            // message from the missing-key case below.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public static PartnerDetailFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        PartnerDetailFragmentArgs __result = new PartnerDetailFragmentArgs();
        if (savedStateHandle.contains("bpId")) {
            long bpId;
            // The stored object is cast to Long and auto-unboxed. A value of another type fails
            // the cast with ClassCastException, and a null value fails the unboxing with
            // NullPointerException.
            bpId = (Long) savedStateHandle.get("bpId");
            __result.arguments.put("bpId", bpId);
        } else {
            throw new IllegalArgumentException("Required argument \"bpId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("from")) {
            String from;
            from = (String) savedStateHandle.get("from");
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public long getBpId() {
        // Unboxes the stored Long. Instances made by the factories or by Builder(long, String)
        // always hold this key.
        return (long) this.arguments.get("bpId");
    }

    @SuppressWarnings("unused")
    public String getFrom() {
        return (String) this.arguments.get("from");
    }

    @SuppressWarnings("unused")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Keys missing from the map are skipped rather than given a default, so the Bundle carries
        // only what the instance holds.
        if (this.arguments.containsKey("bpId")) {
            long bpId = (long) this.arguments.get("bpId");
            __result.putLong("bpId", bpId);
        }
        if (this.arguments.containsKey("from")) {
            String from = (String) this.arguments.get("from");
            __result.putString("from", from);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same keys as toBundle, so fromSavedStateHandle can read the result back.
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("bpId")) {
            long bpId = (long) this.arguments.get("bpId");
            __result.set("bpId", bpId);
        }
        if (this.arguments.containsKey("from")) {
            String from = (String) this.arguments.get("from");
            __result.set("from", from);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PartnerDetailFragmentArgs that = (PartnerDetailFragmentArgs) object;
        // Key presence is compared before the value, so an instance that holds a key never equals
        // one that lacks it.
        if (this.arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
            return false;
        }
        if (getBpId() != that.getBpId()) {
            return false;
        }
        if (this.arguments.containsKey("from") != that.arguments.containsKey("from")) {
            return false;
        }
        // from is compared with String.equals, not by reference, and the null branch matches two
        // instances that both lack the key.
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit bpId into 32 bits by XORing its high and low halves, as Long.hashCode
        // does. For example, bpId 5 gives 5, so this step turns result from 1 into 31 + 5 = 36.
        result = 31 * result + (int) (getBpId() ^ (getBpId() >>> 32));
        // A null from adds 0, so continuing the example with from null gives 36 * 31 = 1116.
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    public String toString() {
        return "PartnerDetailFragmentArgs{"
                + "bpId=" + getBpId()
                + ", from=" + getFrom()
                + "}";
    }

    @SuppressWarnings("unused")
    public static final class Builder {

        /**
         * The Builder's own map. build copies its entries into a new instance, so setter calls
         * made later on the Builder leave instances that were already built unchanged.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        public Builder(long bpId, String from) {
            // bpId is stored before from is checked, but the exception ends construction, so the
            // half-filled Builder is never returned.
            this.arguments.put("bpId", bpId);
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
        }

        @SuppressWarnings("unused")
        public Builder(PartnerDetailFragmentArgs original) {
            // Copies every entry of an existing instance so that one value can be changed and a
            // new instance built.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unused")
        public PartnerDetailFragmentArgs build() {
            PartnerDetailFragmentArgs result = new PartnerDetailFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unused")
        @NonNull
        public Builder setBpId(long bpId) {
            this.arguments.put("bpId", bpId);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public Builder setFrom(@NonNull String from) {
            // Same null rule as the constructor. A null from is rejected here rather than when the
            // value is read later.
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
            return this;
        }

        @SuppressWarnings("unused")
        public long getBpId() {
            return (long) arguments.get("bpId");
        }

        @SuppressWarnings("unused")
        @NonNull
        public String getFrom() {
            return (String) arguments.get("from");
        }
    }
}
