/*
 * Holds the one required argument of the shared ads screen, a non-null SharedAdsModel under the
 * key "adIds", and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle validate the value and place it in a private map. getAdIds reads it back,
 * and toBundle and toSavedStateHandle write it out as Parcelable or Serializable, depending on
 * which interface SharedAdsModel implements. Builder fills its own map and hands it to the private
 * map constructor. equals and hashCode depend on adIds alone.
 */
package com.taltato.searcher.features.share;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SharedAdsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "adIds" is the only key this class ever writes.
     */
    private final HashMap arguments = new HashMap();

    private SharedAdsFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so a later setAdIds on the Builder does not
     * change an object it already built.
     */
    private SharedAdsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SharedAdsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SharedAdsFragmentArgs __result = new SharedAdsFragmentArgs();
        // The bundle needs the app's class loader before get can unparcel a custom class such as
        // SharedAdsModel; without it the read can fail for that class.
        bundle.setClassLoader(SharedAdsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("adIds")) {
            SharedAdsModel adIds;
            // The test looks at the class, not the value: if SharedAdsModel implements neither
            // interface, every read is refused before the value is even looked at.
            if (Parcelable.class.isAssignableFrom(SharedAdsModel.class)
                    || Serializable.class.isAssignableFrom(SharedAdsModel.class)) {
                adIds = (SharedAdsModel) bundle.get("adIds");
            } else {
                throw new UnsupportedOperationException(SharedAdsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but null is rejected just like a missing key, so each instance
            // this method returns holds a non-null adIds.
            if (adIds == null) {
                throw new IllegalArgumentException("Argument \"adIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("adIds", adIds);
        } else {
            throw new IllegalArgumentException("Required argument \"adIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SharedAdsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        SharedAdsFragmentArgs __result = new SharedAdsFragmentArgs();
        // No class loader or Parcelable check is needed here, because the handle already holds the
        // object and the typed get casts it.
        if (savedStateHandle.contains("adIds")) {
            SharedAdsModel adIds = savedStateHandle.get("adIds");
            if (adIds == null) {
                throw new IllegalArgumentException("Argument \"adIds\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("adIds", adIds);
        } else {
            throw new IllegalArgumentException("Required argument \"adIds\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SharedAdsModel getAdIds() {
        // Returns null only if the key is absent, which the factories and the Builder constructors
        // prevent.
        return (SharedAdsModel) arguments.get("adIds");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // If the key is absent, the result is an empty Bundle.
        if (arguments.containsKey("adIds")) {
            SharedAdsModel adIds = (SharedAdsModel) arguments.get("adIds");
            // A Parcelable model goes in through putParcelable; a Serializable-only model falls to
            // putSerializable. A null value is also sent to putParcelable, where casting null
            // succeeds.
            if (Parcelable.class.isAssignableFrom(SharedAdsModel.class) || adIds == null) {
                __result.putParcelable("adIds", Parcelable.class.cast(adIds));
            } else if (Serializable.class.isAssignableFrom(SharedAdsModel.class)) {
                __result.putSerializable("adIds", Serializable.class.cast(adIds));
            } else {
                throw new UnsupportedOperationException(SharedAdsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("adIds")) {
            SharedAdsModel adIds = (SharedAdsModel) arguments.get("adIds");
            // Uses the same branching as toBundle, so a value written here reads back through
            // fromSavedStateHandle.
            if (Parcelable.class.isAssignableFrom(SharedAdsModel.class) || adIds == null) {
                __result.set("adIds", Parcelable.class.cast(adIds));
            } else if (Serializable.class.isAssignableFrom(SharedAdsModel.class)) {
                __result.set("adIds", Serializable.class.cast(adIds));
            } else {
                throw new UnsupportedOperationException(SharedAdsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SharedAdsFragmentArgs that = (SharedAdsFragmentArgs) object;
        // Both sides must agree on whether the key is present before their values are compared. If
        // neither has it, two nulls are compared and the objects count as equal.
        if (arguments.containsKey("adIds") != that.arguments.containsKey("adIds")) {
            return false;
        }
        if (getAdIds() != null ? !getAdIds().equals(that.getAdIds()) : that.getAdIds() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the 31-multiplier pattern over adIds alone. A null adIds gives 31 * 1 + 0 = 31,
        // which matches equals treating two null values as equal.
        result = 31 * result + (getAdIds() != null ? getAdIds().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SharedAdsFragmentArgs{"
                + "adIds=" + getAdIds()
                + "}";
    }

    /**
     * Mutable builder with its own map. build passes that map to the private constructor, which
     * copies it.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SharedAdsFragmentArgs original) {
            // Starts from an existing instance's values so one of them can be replaced without
            // touching the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull SharedAdsModel adIds) {
            // Enforces the non-null rule at runtime, because the @NonNull annotation by itself is
            // not checked here.
            if (adIds == null) {
                throw new IllegalArgumentException("Argument \"adIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("adIds", adIds);
        }

        @NonNull
        public SharedAdsFragmentArgs build() {
            // The new object copies this map, so one Builder can produce several independent
            // instances.
            SharedAdsFragmentArgs result = new SharedAdsFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setAdIds(@NonNull SharedAdsModel adIds) {
            // Uses the same null check as the constructor, so the map never holds a null adIds.
            if (adIds == null) {
                throw new IllegalArgumentException("Argument \"adIds\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("adIds", adIds);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SharedAdsModel getAdIds() {
            return (SharedAdsModel) arguments.get("adIds");
        }
    }
}
