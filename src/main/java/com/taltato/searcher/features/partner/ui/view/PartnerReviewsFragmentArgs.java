/*
 * Holds and converts the one required argument of the partner reviews screen, an array of
 * PartnerReviewModel stored under "testimonials". fromBundle and fromSavedStateHandle both fail
 * fast when the key is missing or null, so a returned instance always carries a non-null array.
 * toBundle and toSavedStateHandle write that array back out under the same key. The nested Builder
 * starts from either an existing instance or an array and copies its map into each built instance.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.features.partner.service.dto.PartnerReviewModel;

import java.util.Arrays;
import java.util.HashMap;

public class PartnerReviewsFragmentArgs implements NavArgs {
  /**
   * Only key used is "testimonials"; every public way of creating an instance puts it.
   */
  private final HashMap arguments = new HashMap();

  private PartnerReviewsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PartnerReviewsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PartnerReviewsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PartnerReviewsFragmentArgs __result = new PartnerReviewsFragmentArgs();
    // Lets the bundle unmarshal Parcelable entries with the app's class loader, so
    // PartnerReviewModel instances can be rebuilt.
    bundle.setClassLoader(PartnerReviewsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("testimonials")) {
      PartnerReviewModel[] testimonials;
      // The bundle returns a Parcelable[], which cannot be cast to PartnerReviewModel[]; it is
      // copied element by element into a typed array, and System.arraycopy throws
      // ArrayStoreException if any element is another type.
      Parcelable[] __array = bundle.getParcelableArray("testimonials");
      if (__array != null) {
          testimonials = new PartnerReviewModel[__array.length];
          System.arraycopy(__array, 0, testimonials, 0, __array.length);
      } else {
          testimonials = null;
      }
      // Rejects a key that is present but maps to null, so getTestimonials never returns null for
      // an instance built here.
      if (testimonials == null) {
        throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testimonials", testimonials);
    } else {
      // There is no default for this argument, so an absent key is an error rather than an empty
      // array.
      throw new IllegalArgumentException("Required argument \"testimonials\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PartnerReviewsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PartnerReviewsFragmentArgs __result = new PartnerReviewsFragmentArgs();
    if (savedStateHandle.contains("testimonials")) {
      PartnerReviewModel[] testimonials;
      testimonials = savedStateHandle.get("testimonials");
      if (testimonials == null) {
        throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("testimonials", testimonials);
    } else {
      throw new IllegalArgumentException("Required argument \"testimonials\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PartnerReviewModel[] getTestimonials() {
    // Returns the stored array itself, so a caller that changes its elements changes this
    // instance's state too.
    return (PartnerReviewModel[]) arguments.get("testimonials");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("testimonials")) {
      PartnerReviewModel[] testimonials = (PartnerReviewModel[]) arguments.get("testimonials");
      __result.putParcelableArray("testimonials", testimonials);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("testimonials")) {
      PartnerReviewModel[] testimonials = (PartnerReviewModel[]) arguments.get("testimonials");
      __result.set("testimonials", testimonials);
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
    PartnerReviewsFragmentArgs that = (PartnerReviewsFragmentArgs) object;
    if (arguments.containsKey("testimonials") != that.arguments.containsKey("testimonials")) {
      return false;
    }
    // Arrays inherit Object.equals, so two instances are equal only when they share the same array
    // instance; hashCode below hashes contents, which keeps equal instances hashing alike.
    if (getTestimonials() != null ? !getTestimonials().equals(that.getTestimonials()) : that.getTestimonials() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode gives 0 for a null array and combines element hashes otherwise.
    result = 31 * result + Arrays.hashCode(getTestimonials());
    return result;
  }

  @Override
  public String toString() {
    // Array concatenation prints the array's type and identity hash, not its elements.
    return "PartnerReviewsFragmentArgs{"
        + "testimonials=" + getTestimonials()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PartnerReviewsFragmentArgs original) {
      // Shallow copy: the builder shares the original's array reference, not a cloned array.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PartnerReviewModel[] testimonials) {
      if (testimonials == null) {
        throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testimonials", testimonials);
    }

    @NonNull
    public PartnerReviewsFragmentArgs build() {
      // The private constructor copies the builder's map with putAll, so later setter calls on
      // this builder do not alter the built instance.
      PartnerReviewsFragmentArgs result = new PartnerReviewsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTestimonials(@NonNull PartnerReviewModel[] testimonials) {
      if (testimonials == null) {
        throw new IllegalArgumentException("Argument \"testimonials\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("testimonials", testimonials);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PartnerReviewModel[] getTestimonials() {
      return (PartnerReviewModel[]) arguments.get("testimonials");
    }
  }
}
