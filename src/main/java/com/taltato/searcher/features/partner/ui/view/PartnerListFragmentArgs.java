/*
 * Holds two optional boolean flags for the partner list screen, needLocations and allowBack, each
 * falling back to false. fromBundle and fromSavedStateHandle read each flag when its key is
 * present and store false otherwise, so a missing key never throws. toBundle and
 * toSavedStateHandle always write both keys, filling in false for any the map lacks, and the
 * Builder starts from the same defaults. Every read goes through the raw map, whose Boolean values
 * the getters unbox.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class PartnerListFragmentArgs implements NavArgs {

    /**
     * Maps each flag name to a boxed Boolean. The factories and the no-arg Builder put both keys,
     * and the copying Builder takes them from an instance that already has them.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private PartnerListFragmentArgs() {
    }

    @SuppressWarnings("unused")
    private PartnerListFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unused")
    public static PartnerListFragmentArgs fromBundle(Bundle bundle) {
        PartnerListFragmentArgs __result = new PartnerListFragmentArgs();
        // The class loader is set before reading, as in the other argument readers. The values
        // read here are plain booleans.
        bundle.setClassLoader(PartnerListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("needLocations")) {
            boolean needLocations;
            // getBoolean would also return false for a missing key, but the explicit else below
            // makes the default visible and puts it in the map.
            needLocations = bundle.getBoolean("needLocations");
            __result.arguments.put("needLocations", needLocations);
        } else {
            __result.arguments.put("needLocations", false);
        }
        if (bundle.containsKey("allowBack")) {
            boolean allowBack;
            allowBack = bundle.getBoolean("allowBack");
            __result.arguments.put("allowBack", allowBack);
        } else {
            __result.arguments.put("allowBack", false);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public static PartnerListFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        PartnerListFragmentArgs __result = new PartnerListFragmentArgs();
        if (savedStateHandle.contains("needLocations")) {
            boolean needLocations;
            // A value of another type fails the Boolean cast, and a null value fails the unboxing
            // with NullPointerException. Only a missing key falls back to false.
            needLocations = (Boolean) savedStateHandle.get("needLocations");
            __result.arguments.put("needLocations", needLocations);
        } else {
            __result.arguments.put("needLocations", false);
        }
        if (savedStateHandle.contains("allowBack")) {
            boolean allowBack;
            allowBack = (Boolean) savedStateHandle.get("allowBack");
            __result.arguments.put("allowBack", allowBack);
        } else {
            __result.arguments.put("allowBack", false);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public boolean getNeedLocations() {
        // The unboxing needs the key to be present. Every way of making an instance here puts it,
        // so the lookup is never null for those instances.
        return (boolean) this.arguments.get("needLocations");
    }

    @SuppressWarnings("unused")
    public boolean getAllowBack() {
        return (boolean) this.arguments.get("allowBack");
    }

    @SuppressWarnings("unused")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("needLocations")) {
            boolean needLocations = (boolean) this.arguments.get("needLocations");
            __result.putBoolean("needLocations", needLocations);
        } else {
            // Writing the default keeps both keys in every Bundle, unlike toBundle in the detail
            // args, which skips absent keys.
            __result.putBoolean("needLocations", false);
        }
        if (this.arguments.containsKey("allowBack")) {
            boolean allowBack = (boolean) this.arguments.get("allowBack");
            __result.putBoolean("allowBack", allowBack);
        } else {
            __result.putBoolean("allowBack", false);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Follows the same rule as toBundle, so a handle written here always holds both flags for
        // fromSavedStateHandle.
        if (this.arguments.containsKey("needLocations")) {
            boolean needLocations = (boolean) this.arguments.get("needLocations");
            __result.set("needLocations", needLocations);
        } else {
            __result.set("needLocations", false);
        }
        if (this.arguments.containsKey("allowBack")) {
            boolean allowBack = (boolean) this.arguments.get("allowBack");
            __result.set("allowBack", allowBack);
        } else {
            __result.set("allowBack", false);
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
        PartnerListFragmentArgs that = (PartnerListFragmentArgs) object;
        // With both keys always present, this presence check never differs, and equality rests on
        // the two flag values.
        if (this.arguments.containsKey("needLocations") != that.arguments.containsKey("needLocations")) {
            return false;
        }
        if (getNeedLocations() != that.getNeedLocations()) {
            return false;
        }
        if (this.arguments.containsKey("allowBack") != that.arguments.containsKey("allowBack")) {
            return false;
        }
        if (getAllowBack() != that.getAllowBack()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each flag adds 1 or 0. For example, needLocations true and allowBack false give 31 * 1 +
        // 1 = 32, then 32 * 31 + 0 = 992.
        result = 31 * result + (getNeedLocations() ? 1 : 0);
        result = 31 * result + (getAllowBack() ? 1 : 0);
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    public String toString() {
        return "PartnerListFragmentArgs{"
                + "needLocations=" + getNeedLocations()
                + ", allowBack=" + getAllowBack()
                + "}";
    }

    /**
     * Builder() starts with the defaults, false for both flags, and build() copies the map as it
     * stands.
     */
    @SuppressWarnings("unused")
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        public Builder() {
            this.arguments.put("needLocations", false);
            this.arguments.put("allowBack", false);
        }

        @SuppressWarnings("unused")
        public Builder(PartnerListFragmentArgs original) {
            // Copies both flags from an existing instance so that one of them can be changed and a
            // new instance built.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unused")
        public PartnerListFragmentArgs build() {
            // Each call gives a separate instance, so the same Builder can be reused after a flag
            // is changed without affecting earlier results.
            PartnerListFragmentArgs result = new PartnerListFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unused")
        @NonNull
        public Builder setNeedLocations(boolean needLocations) {
            // Overwrites the default set by the constructor. The setter returns the Builder so
            // calls can be chained.
            this.arguments.put("needLocations", needLocations);
            return this;
        }

        @SuppressWarnings("unused")
        @NonNull
        public Builder setAllowBack(boolean allowBack) {
            this.arguments.put("allowBack", allowBack);
            return this;
        }

        @SuppressWarnings("unused")
        public boolean getNeedLocations() {
            // Unboxes the stored value, which every constructor sets.
            return (boolean) arguments.get("needLocations");
        }

        @SuppressWarnings("unused")
        public boolean getAllowBack() {
            return (boolean) arguments.get("allowBack");
        }
    }
}
