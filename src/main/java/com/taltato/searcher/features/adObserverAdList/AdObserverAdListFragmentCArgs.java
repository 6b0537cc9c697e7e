/*
 * Carries the required, non-null AdListObject that a destination receives under the key
 * "adObserverPushObject", reading it from a Bundle or SavedStateHandle and writing it back. Both
 * readers throw IllegalArgumentException when the key is missing or its value is null. Both
 * Builder constructors put a value in, and the setter rejects null, so every instance made through
 * these paths holds a non-null value. equals, hashCode and toString all go through that single map
 * entry.
 */
package com.taltato.searcher.features.adObserverAdList;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AdObserverAdListFragmentCArgs implements NavArgs {
  /**
   * Holds the single entry. Every public entry point rejects null, which lets the getter be marked
   * non-null.
   */
  private final HashMap arguments = new HashMap();

  private AdObserverAdListFragmentCArgs() {
  }

  private AdObserverAdListFragmentCArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdObserverAdListFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    AdObserverAdListFragmentCArgs __result = new AdObserverAdListFragmentCArgs();
    // Sets the class loader before the read, so the AdListObject class can be resolved while the
    // bundle is unmarshalled.
    bundle.setClassLoader(AdObserverAdListFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("adObserverPushObject")) {
      // Checks the declared type, not the value. An AdListObject type that is neither Parcelable
      // nor Serializable gives UnsupportedOperationException before anything is read.
      if (Parcelable.class.isAssignableFrom(AdListObject.class) || Serializable.class.isAssignableFrom(AdListObject.class)) {
        AdListObject adObserverPushObject = (AdListObject) bundle.get("adObserverPushObject");
        // A present key holding null is rejected as firmly as a missing key, so callers get an
        // exception rather than a null from getAdObserverPushObject.
        if (adObserverPushObject == null) {
          throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("adObserverPushObject", adObserverPushObject);
      } else {
        throw new UnsupportedOperationException(AdListObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists, so a bundle without this key cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"adObserverPushObject\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AdObserverAdListFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AdObserverAdListFragmentCArgs __result = new AdObserverAdListFragmentCArgs();
    if (savedStateHandle.contains("adObserverPushObject")) {
      // Only the cast checks the type here. A value of another type fails with ClassCastException
      // before the null test is reached.
      AdListObject adObserverPushObject = (AdListObject) savedStateHandle.get("adObserverPushObject");
      if (adObserverPushObject == null) {
        throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("adObserverPushObject", adObserverPushObject);
    } else {
      throw new IllegalArgumentException("Required argument \"adObserverPushObject\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AdListObject getAdObserverPushObject() {
    return (AdListObject) arguments.get("adObserverPushObject");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Unlike AdDetailFragmentCArgs.toBundle, nothing is written when the key is absent, though
    // every instance built through these paths has it.
    if (arguments.containsKey("adObserverPushObject")) {
      AdListObject adObserverPushObject = (AdListObject) arguments.get("adObserverPushObject");
      // A Parcelable type is written with putParcelable and a Serializable one with
      // putSerializable. The null branch needs a map holding null, which the entry points shown do
      // not allow.
      if (Parcelable.class.isAssignableFrom(AdListObject.class) || adObserverPushObject == null) {
        __result.putParcelable("adObserverPushObject", (Parcelable) Parcelable.class.cast(adObserverPushObject));
      } else if (Serializable.class.isAssignableFrom(AdListObject.class)) {
        __result.putSerializable("adObserverPushObject", (Serializable) Serializable.class.cast(adObserverPushObject));
      } else {
        throw new UnsupportedOperationException(AdListObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("adObserverPushObject")) {
      AdListObject adObserverPushObject = (AdListObject) arguments.get("adObserverPushObject");
      if (Parcelable.class.isAssignableFrom(AdListObject.class) || adObserverPushObject == null) {
        __result.set("adObserverPushObject", (Parcelable) Parcelable.class.cast(adObserverPushObject));
      } else if (Serializable.class.isAssignableFrom(AdListObject.class)) {
        __result.set("adObserverPushObject", (Serializable) Serializable.class.cast(adObserverPushObject));
      } else {
        throw new UnsupportedOperationException(AdListObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AdObserverAdListFragmentCArgs that = (AdObserverAdListFragmentCArgs) object;
    // For instances from the shown paths both sides hold the key, so the result rests on
    // AdListObject.equals.
    if (arguments.containsKey("adObserverPushObject") != that.arguments.containsKey("adObserverPushObject")) {
      return false;
    }
    if (getAdObserverPushObject() != null ? !getAdObserverPushObject().equals(that.getAdObserverPushObject()) : that.getAdObserverPushObject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // An object hashing to 10 gives 31 + 10 = 41. Equal objects therefore yield equal hashes, as
    // equals requires.
    result = 31 * result + (getAdObserverPushObject() != null ? getAdObserverPushObject().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdObserverAdListFragmentCArgs{"
        + "adObserverPushObject=" + getAdObserverPushObject()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The required value must be supplied up front, so build() cannot produce an instance that
     * lacks it.
     */
    public Builder(@NonNull AdListObject adObserverPushObject) {
      if (adObserverPushObject == null) {
        throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adObserverPushObject", adObserverPushObject);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AdObserverAdListFragmentCArgs original) {
      // Copies the original's entry, so the builder can be changed without affecting the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdObserverAdListFragmentCArgs build() {
      // Copies the builder's map into the new instance, so setting another value afterwards leaves
      // built instances unchanged.
      AdObserverAdListFragmentCArgs result = new AdObserverAdListFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAdObserverPushObject(@NonNull AdListObject adObserverPushObject) {
      // Applies the same null rule as the constructor, so a builder can never hold null.
      if (adObserverPushObject == null) {
        throw new IllegalArgumentException("Argument \"adObserverPushObject\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adObserverPushObject", adObserverPushObject);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdListObject getAdObserverPushObject() {
      return (AdListObject) arguments.get("adObserverPushObject");
    }
  }
}
