/*
 * Holds the one required ClusterData argument of the cluster list screen and moves it between a
 * Bundle, a SavedStateHandle and a typed getter. The fromBundle and fromSavedStateHandle factories
 * read the "clusterData" key. They throw IllegalArgumentException if the key is missing or its
 * value is null, and otherwise store the value in a private map. The toBundle and
 * toSavedStateHandle methods write the value back under the same key. The nested Builder collects
 * the value on its own map and hands it to the private map constructor, which copies it, so later
 * Builder changes do not reach an instance already built.
 */
package com.taltato.searcher.features.clusterList;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.features.clusterList.service.dto.ClusterData;

import java.io.Serializable;
import java.util.HashMap;

public class ClusterListFragmentCArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Only "clusterData" is ever stored, and every factory and
     * Builder path either puts a non-null value there or throws first.
     */
    private final HashMap arguments = new HashMap();

    private ClusterListFragmentCArgs() {
    }

    private ClusterListFragmentCArgs(HashMap argumentsMap) {
        // Copies the entries instead of keeping the passed map, so a later Builder.setClusterData
        // call leaves an already built instance unchanged.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ClusterListFragmentCArgs fromBundle(@NonNull Bundle bundle) {
        ClusterListFragmentCArgs __result = new ClusterListFragmentCArgs();
        // A Bundle may hold ClusterData in parcelled form, so it needs a class loader that can
        // find app classes before the value is read.
        bundle.setClassLoader(ClusterListFragmentCArgs.class.getClassLoader());
        if (bundle.containsKey("clusterData")) {
            // The check is decided at runtime by the ClusterData type. A type that is neither
            // Parcelable nor Serializable could not have been stored in a Bundle, so reading it is
            // refused with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ClusterData.class) || Serializable.class.isAssignableFrom(ClusterData.class)) {
                ClusterData clusterData = (ClusterData) bundle.get("clusterData");
                if (clusterData == null) {
                    throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("clusterData", clusterData);
            } else {
                throw new UnsupportedOperationException(ClusterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"clusterData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static ClusterListFragmentCArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ClusterListFragmentCArgs __result = new ClusterListFragmentCArgs();
        if (savedStateHandle.contains("clusterData")) {
            // No class loader step is needed here, because SavedStateHandle holds the object
            // itself. The cast still throws ClassCastException if another type was stored under
            // the key.
            ClusterData clusterData = (ClusterData) savedStateHandle.get("clusterData");
            if (clusterData == null) {
                throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("clusterData", clusterData);
        } else {
            throw new IllegalArgumentException("Required argument \"clusterData\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public ClusterData getClusterData() {
        // Returns null only when the key is absent, which the shown factories and Builder never
        // allow.
        return (ClusterData) this.arguments.get("clusterData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("clusterData")) {
            ClusterData clusterData = (ClusterData) this.arguments.get("clusterData");
            // Parcelable is chosen first when ClusterData implements both interfaces. A null value
            // also takes this branch, because casting null succeeds for any type.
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
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("clusterData")) {
            ClusterData clusterData = (ClusterData) this.arguments.get("clusterData");
            if (Parcelable.class.isAssignableFrom(ClusterData.class) || clusterData == null) {
                // Uses the same branch order as toBundle, so the value is stored under the same
                // key and chosen the same way in both containers.
                __result.set("clusterData", (Parcelable) Parcelable.class.cast(clusterData));
            } else if (Serializable.class.isAssignableFrom(ClusterData.class)) {
                __result.set("clusterData", (Serializable) Serializable.class.cast(clusterData));
            } else {
                throw new UnsupportedOperationException(ClusterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ClusterListFragmentCArgs that = (ClusterListFragmentCArgs) object;
        if (this.arguments.containsKey("clusterData") != that.arguments.containsKey("clusterData")) {
            return false;
        }
        // Null-safe comparison that delegates to ClusterData.equals, so two distinct ClusterData
        // objects that are equal make the args equal.
        if (getClusterData() != null ? !getClusterData().equals(that.getClusterData()) : that.getClusterData() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = 1;
        // Starts at 1 and multiplies by 31, so an absent value hashes to 31. This matches equals,
        // which treats two absent values as equal.
        result = 31 * result + (getClusterData() != null ? getClusterData().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ClusterListFragmentCArgs{"
                + "clusterData=" + getClusterData()
                + "}";
    }

    @SuppressWarnings("unchecked")
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(ClusterListFragmentCArgs original) {
            // Copies the original's map, so editing this builder never alters the original
            // instance.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull ClusterData clusterData) {
            if (clusterData == null) {
                throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("clusterData", clusterData);
        }

        @NonNull
        public ClusterListFragmentCArgs build() {
            // Each build call yields a new instance holding a copy of the current builder values.
            ClusterListFragmentCArgs result = new ClusterListFragmentCArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setClusterData(@NonNull ClusterData clusterData) {
            if (clusterData == null) {
                throw new IllegalArgumentException("Argument \"clusterData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("clusterData", clusterData);
            return this;
        }

        @NonNull
        public ClusterData getClusterData() {
            return (ClusterData) arguments.get("clusterData");
        }
    }
}
