/*
 * Holds the single required argument of the callback screen, a non-null PartnerModel, and converts
 * it between a Bundle, a SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle
 * throw IllegalArgumentException when the key is missing or maps to null. toBundle and
 * toSavedStateHandle write the value back as a Parcelable or a Serializable, depending on which
 * interface PartnerModel implements. Builder creates or copies the argument map and turns it into
 * an instance through the private map constructor, and equality and hashing follow PartnerModel's
 * own equals and hashCode.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.features.partner.service.dto.PartnerModel;

import java.io.Serializable;
import java.util.HashMap;

public class CallbackFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; it holds at most the single "partnerModel" entry.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two from* factories, which fill the map after construction.
   */
  private CallbackFragmentArgs() {
  }

  private CallbackFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entry, so later builder changes do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CallbackFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CallbackFragmentArgs __result = new CallbackFragmentArgs();
    // Setting the class loader first lets the app's own PartnerModel class be resolved while the
    // Bundle is unpacked.
    bundle.setClassLoader(CallbackFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("partnerModel")) {
      PartnerModel partnerModel;
      // The test uses the declared class, so for a Parcelable or Serializable PartnerModel the
      // same cast runs every time.
      if (Parcelable.class.isAssignableFrom(PartnerModel.class)  || Serializable.class.isAssignableFrom(PartnerModel.class)) {
        partnerModel = (PartnerModel) bundle.get("partnerModel");
      } else {
        throw new UnsupportedOperationException(PartnerModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is rejected the same way as a missing key.
      if (partnerModel == null) {
        throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("partnerModel", partnerModel);
    } else {
      throw new IllegalArgumentException("Required argument \"partnerModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CallbackFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CallbackFragmentArgs __result = new CallbackFragmentArgs();
    if (savedStateHandle.contains("partnerModel")) {
      PartnerModel partnerModel;
      // The handle returns the object as stored, with no interface check, unlike fromBundle.
      partnerModel = savedStateHandle.get("partnerModel");
      if (partnerModel == null) {
        throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("partnerModel", partnerModel);
    } else {
      throw new IllegalArgumentException("Required argument \"partnerModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PartnerModel getPartnerModel() {
    // Never null: each from* factory and each Builder path rejects null or copies an instance that
    // already passed those checks.
    return (PartnerModel) arguments.get("partnerModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("partnerModel")) {
      PartnerModel partnerModel = (PartnerModel) arguments.get("partnerModel");
      // The Parcelable branch is also taken for a null value, but the invariant above means a
      // value is always present.
      if (Parcelable.class.isAssignableFrom(PartnerModel.class) || partnerModel == null) {
        __result.putParcelable("partnerModel", Parcelable.class.cast(partnerModel));
      } else if (Serializable.class.isAssignableFrom(PartnerModel.class)) {
        __result.putSerializable("partnerModel", Serializable.class.cast(partnerModel));
      } else {
        // If the type supports neither interface, the error surfaces when the Bundle is written,
        // not when the arguments are built.
        throw new UnsupportedOperationException(PartnerModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("partnerModel")) {
      PartnerModel partnerModel = (PartnerModel) arguments.get("partnerModel");
      if (Parcelable.class.isAssignableFrom(PartnerModel.class) || partnerModel == null) {
        // The cast only checks the type; the same PartnerModel object is placed in the handle.
        __result.set("partnerModel", Parcelable.class.cast(partnerModel));
      } else if (Serializable.class.isAssignableFrom(PartnerModel.class)) {
        __result.set("partnerModel", Serializable.class.cast(partnerModel));
      } else {
        throw new UnsupportedOperationException(PartnerModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CallbackFragmentArgs that = (CallbackFragmentArgs) object;
    // Key presence is compared before the values, so a missing entry on one side never matches a
    // present one.
    if (arguments.containsKey("partnerModel") != that.arguments.containsKey("partnerModel")) {
      return false;
    }
    // Two nulls count as equal; otherwise the comparison uses PartnerModel.equals.
    if (getPartnerModel() != null ? !getPartnerModel().equals(that.getPartnerModel()) : that.getPartnerModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the model's hash, or 31 for a null model; a model hashing to 7 gives
    // 38.
    result = 31 * result + (getPartnerModel() != null ? getPartnerModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Produces text like CallbackFragmentArgs{partnerModel=...}, using PartnerModel.toString.
    return "CallbackFragmentArgs{"
        + "partnerModel=" + getPartnerModel()
        + "}";
  }

  /**
   * Mutable staging map; each build call copies it into a new, independent instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PartnerModel partnerModel) {
      // The check runs before the store, so a builder is never created without a model.
      if (partnerModel == null) {
        throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("partnerModel", partnerModel);
    }

    public Builder(@NonNull CallbackFragmentArgs original) {
      // Copies the original's entry; the PartnerModel object itself is shared, not cloned.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public CallbackFragmentArgs build() {
      CallbackFragmentArgs result = new CallbackFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPartnerModel(@NonNull PartnerModel partnerModel) {
      if (partnerModel == null) {
        // The setter keeps the same non-null rule as the constructor.
        throw new IllegalArgumentException("Argument \"partnerModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("partnerModel", partnerModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PartnerModel getPartnerModel() {
      // Reads the staging map, so it returns the value from the latest constructor or setter call.
      return (PartnerModel) arguments.get("partnerModel");
    }
  }
}
