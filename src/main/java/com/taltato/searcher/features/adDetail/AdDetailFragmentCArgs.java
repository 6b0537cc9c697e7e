/*
 * Holds the optional AdDetailArgs value that a destination receives, and converts it between a
 * Bundle, a SavedStateHandle and this object, all under the key "adDetailArgs". fromBundle and
 * fromSavedStateHandle read the value in, toBundle and toSavedStateHandle write it back out, and
 * the nested Builder assembles an instance by hand. Each path keeps at most one map entry, so
 * equals, hashCode and toString all read the same key.
 */
package com.taltato.searcher.features.adDetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AdDetailFragmentCArgs implements NavArgs {
  /**
   * Untyped map with at most one entry under "adDetailArgs". equals and the writers use whether
   * the key is present, not just its value.
   */
  private final HashMap arguments = new HashMap();

  private AdDetailFragmentCArgs() {
  }

  /**
   * Copies the entries, so a Builder that keeps changing its own map after build() does not alter
   * this instance; the value objects themselves are shared.
   */
  private AdDetailFragmentCArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdDetailFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    AdDetailFragmentCArgs __result = new AdDetailFragmentCArgs();
    // Sets the class loader before reading, so the stored object's class can be resolved when the
    // bundle is unmarshalled.
    bundle.setClassLoader(AdDetailFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("adDetailArgs")) {
      if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) bundle.get("adDetailArgs");
        __result.arguments.put("adDetailArgs", adDetailArgs);
      } else {
        throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is not an error. The entry is stored as null, so the key still counts as
      // present for equals and toBundle.
      __result.arguments.put("adDetailArgs", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AdDetailFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AdDetailFragmentCArgs __result = new AdDetailFragmentCArgs();
    // Reads the value as is with a cast. The Parcelable or Serializable check done in fromBundle
    // is not repeated here.
    if (savedStateHandle.contains("adDetailArgs")) {
      AdDetailArgs adDetailArgs = (AdDetailArgs) savedStateHandle.get("adDetailArgs");
      __result.arguments.put("adDetailArgs", adDetailArgs);
    } else {
      __result.arguments.put("adDetailArgs", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public AdDetailArgs getAdDetailArgs() {
    return (AdDetailArgs) arguments.get("adDetailArgs");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("adDetailArgs")) {
      AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
      // A null value takes the Parcelable branch, because casting null succeeds, so the key is
      // written holding null.
      if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
        __result.putParcelable("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
      } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
        __result.putSerializable("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
      } else {
        throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only when the key is absent, as with a Builder whose setter was never called; the
      // key is still written, holding null.
      __result.putSerializable("adDetailArgs", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("adDetailArgs")) {
      AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
      if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
        __result.set("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
      } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
        __result.set("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
      } else {
        throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("adDetailArgs", null);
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
    AdDetailFragmentCArgs that = (AdDetailFragmentCArgs) object;
    // Key presence is compared first. An instance from fromBundle of an empty bundle (key holding
    // null) therefore differs from one from an empty Builder (no key), though both return null
    // from getAdDetailArgs and share a hash code.
    if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
      return false;
    }
    if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null value this gives 31; with a value hashing to 5 it gives 31 + 5 = 36.
    result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdDetailFragmentCArgs{"
        + "adDetailArgs=" + getAdDetailArgs()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AdDetailFragmentCArgs original) {
      // Starts from a copy of the original's entries, so the builder can be changed without
      // touching the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdDetailFragmentCArgs build() {
      AdDetailFragmentCArgs result = new AdDetailFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAdDetailArgs(@Nullable AdDetailArgs adDetailArgs) {
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AdDetailArgs getAdDetailArgs() {
      return (AdDetailArgs) arguments.get("adDetailArgs");
    }
  }
}
