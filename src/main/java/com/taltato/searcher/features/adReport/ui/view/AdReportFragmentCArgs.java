/*
 * Holds the single required long argument "adId" for the ad report screen in a private map and
 * moves it between Bundle, SavedStateHandle and the Builder. Both static factories throw
 * IllegalArgumentException when the key is absent, since the argument has no default. toBundle and
 * toSavedStateHandle copy the value out only when it is present. Builder starts either from an
 * existing instance's map or from an adId. build copies the builder's map into a fresh instance,
 * so later setter calls leave instances already built unchanged.
 */
package com.taltato.searcher.features.adReport.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AdReportFragmentCArgs implements NavArgs {
  /**
   * Maps each argument name to its value; "adId" is kept as a boxed Long and unboxed by the (long)
   * casts in the getters.
   */
  private final HashMap arguments = new HashMap();

  private AdReportFragmentCArgs() {
  }

  @SuppressWarnings("unchecked")
  private AdReportFragmentCArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdReportFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    AdReportFragmentCArgs __result = new AdReportFragmentCArgs();
    // The class loader is set before the first lookup, so the bundle unpacks any app-defined
    // values it holds with this app's classes.
    bundle.setClassLoader(AdReportFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("adId")) {
      long adId;
      adId = bundle.getLong("adId");
      __result.arguments.put("adId", adId);
    } else {
      // The argument has no default value, so a bundle without "adId" cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdReportFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AdReportFragmentCArgs __result = new AdReportFragmentCArgs();
    if (savedStateHandle.contains("adId")) {
      long adId;
      adId = savedStateHandle.get("adId");
      __result.arguments.put("adId", adId);
    } else {
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getAdId() {
    // Every instance from the factories or either Builder constructor holds the key, so this
    // unboxing finds a Long.
    return (long) arguments.get("adId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("adId")) {
      long adId = (long) arguments.get("adId");
      __result.putLong("adId", adId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("adId")) {
      long adId = (long) arguments.get("adId");
      __result.set("adId", adId);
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
    AdReportFragmentCArgs that = (AdReportFragmentCArgs) object;
    if (arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
      return false;
    }
    if (getAdId() != that.getAdId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For adId 5 the result is
    // 31 + 5 = 36. For adId 4294967296 (high half 1, low half 0) the id folds to 1, giving 32.
    result = 31 * result + (int) (getAdId() ^ (getAdId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "AdReportFragmentCArgs{"
        + "adId=" + getAdId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AdReportFragmentCArgs original) {
      // Copies the entries, so setAdId on this builder leaves the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(long adId) {
      this.arguments.put("adId", adId);
    }

    @NonNull
    public AdReportFragmentCArgs build() {
      AdReportFragmentCArgs result = new AdReportFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAdId(long adId) {
      this.arguments.put("adId", adId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getAdId() {
      return (long) arguments.get("adId");
    }
  }
}
