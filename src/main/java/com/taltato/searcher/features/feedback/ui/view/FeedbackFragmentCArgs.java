/*
 * Holds the feedback screen's "from" argument, a String whose key must be present but whose value
 * may be null. It converts the argument between a Bundle, a SavedStateHandle and a getter. Both
 * factories throw IllegalArgumentException only when the key is missing; a key mapped to null is
 * accepted and stored. The nested Builder gathers the value and hands it to the private map
 * constructor, which copies it. The toBundle and toSavedStateHandle methods write the key back
 * even when its value is null.
 */
package com.taltato.searcher.features.feedback.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FeedbackFragmentCArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FeedbackFragmentCArgs() {
    }

    private FeedbackFragmentCArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FeedbackFragmentCArgs fromBundle(@NonNull Bundle bundle) {
        FeedbackFragmentCArgs __result = new FeedbackFragmentCArgs();
        bundle.setClassLoader(FeedbackFragmentCArgs.class.getClassLoader());
        // The key must be present. Bundle.getString returns null for a key mapped to null, and
        // that null is kept as the argument.
        if (bundle.containsKey("from")) {
            String from;
            from = bundle.getString("from");
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static FeedbackFragmentCArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        FeedbackFragmentCArgs __result = new FeedbackFragmentCArgs();
        if (savedStateHandle.contains("from")) {
            String from;
            from = savedStateHandle.get("from");
            // Stores the key even when its value is null, so equals and toBundle still treat the
            // argument as present.
            __result.arguments.put("from", from);
        } else {
            throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Nullable
    public String getFrom() {
        return (String) this.arguments.get("from");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("from")) {
            String from = (String) this.arguments.get("from");
            // putString accepts null, so a null "from" round-trips through fromBundle as a present
            // key with a null value.
            __result.putString("from", from);
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("from")) {
            String from = (String) this.arguments.get("from");
            __result.set("from", from);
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
        FeedbackFragmentCArgs that = (FeedbackFragmentCArgs) object;
        // Checks key presence first. In practice every shown path stores the key, so this only
        // matters together with the value check below.
        if (this.arguments.containsKey("from") != that.arguments.containsKey("from")) {
            return false;
        }
        // Null-safe String comparison, so two instances both holding null are equal.
        if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeedbackFragmentCArgs{"
                + "from=" + getFrom()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(FeedbackFragmentCArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull String from) {
            // Stores the value as given, without a null check, so a null passed here also ends up
            // as a present key with a null value.
            this.arguments.put("from", from);
        }

        @NonNull
        public FeedbackFragmentCArgs build() {
            // The constructor copies the map, so later setFrom calls on this builder leave the
            // built instance unchanged.
            FeedbackFragmentCArgs result = new FeedbackFragmentCArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setFrom(@NonNull String from) {
            this.arguments.put("from", from);
            return this;
        }

        @NonNull
        public String getFrom() {
            return (String) arguments.get("from");
        }
    }
}
