/*
 * Carries the four navigation arguments of the map screen (a position, a second position, a label
 * and an ad id) in one untyped map keyed by argument name. Instances come from fromBundle or
 * fromSavedStateHandle, which read each key in turn and throw on the first one missing, or from
 * the Builder, whose constructor takes all four values. toBundle and toSavedStateHandle write the
 * same keys back out. The typed getters cast values from the shared map, and equals, hashCode and
 * toString all read through those getters, so every view of an instance agrees on the same four
 * entries.
 */
package com.taltato.searcher.base.maps;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;

public class MapFragmentCArgs implements NavArgs {
  /**
   * Holds values under the keys latLng, maxLatLng, label and adId. Every instance returned by the
   * factories or the Builder holds all four keys, and getAdId relies on that, since unboxing a
   * missing adId would throw NullPointerException.
   */
  private final HashMap arguments = new HashMap();

  private MapFragmentCArgs() {
  }

  @SuppressWarnings("unchecked")
  private MapFragmentCArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries into this instance's own map rather than keeping the caller's map, so
    // later Builder setters do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MapFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    MapFragmentCArgs __result = new MapFragmentCArgs();
    // Sets the class loader before any read so the bundle can unparcel the LatLng values it holds.
    bundle.setClassLoader(MapFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("latLng")) {
      LatLng latLng;
      // LatLng implements Parcelable, so this check passes and the throwing branch is not reached;
      // a key present with a null value is accepted and kept as null.
      if (Parcelable.class.isAssignableFrom(LatLng.class) || Serializable.class.isAssignableFrom(LatLng.class)) {
        latLng = (LatLng) bundle.get("latLng");
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("latLng", latLng);
    } else {
      throw new IllegalArgumentException("Required argument \"latLng\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("maxLatLng")) {
      LatLng maxLatLng;
      if (Parcelable.class.isAssignableFrom(LatLng.class) || Serializable.class.isAssignableFrom(LatLng.class)) {
        maxLatLng = (LatLng) bundle.get("maxLatLng");
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("maxLatLng", maxLatLng);
    } else {
      throw new IllegalArgumentException("Required argument \"maxLatLng\" is missing and does not have an android:defaultValue");
    }
    // getString yields null both for a null value and for a value of another type, and this check
    // rejects either case.
    if (bundle.containsKey("label")) {
      String label;
      label = bundle.getString("label");
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("label", label);
    } else {
      throw new IllegalArgumentException("Required argument \"label\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("adId")) {
      long adId;
      // getLong returns 0 when the stored value is not a long, so a wrongly typed adId becomes 0
      // rather than failing.
      adId = bundle.getLong("adId");
      __result.arguments.put("adId", adId);
    } else {
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MapFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    MapFragmentCArgs __result = new MapFragmentCArgs();
    // Keeps the same order of checks as fromBundle, but values come back as stored, so there is no
    // class loader step and no Parcelable check.
    if (savedStateHandle.contains("latLng")) {
      LatLng latLng;
      latLng = savedStateHandle.get("latLng");
      __result.arguments.put("latLng", latLng);
    } else {
      throw new IllegalArgumentException("Required argument \"latLng\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("maxLatLng")) {
      LatLng maxLatLng;
      maxLatLng = savedStateHandle.get("maxLatLng");
      __result.arguments.put("maxLatLng", maxLatLng);
    } else {
      throw new IllegalArgumentException("Required argument \"maxLatLng\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("label")) {
      String label;
      label = savedStateHandle.get("label");
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("label", label);
    } else {
      throw new IllegalArgumentException("Required argument \"label\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("adId")) {
      long adId;
      // Unboxing to long throws NullPointerException if the handle holds null under adId, and
      // ClassCastException if it holds another type.
      adId = savedStateHandle.get("adId");
      __result.arguments.put("adId", adId);
    } else {
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public LatLng getLatLng() {
    return (LatLng) arguments.get("latLng");
  }

  @SuppressWarnings("unchecked")
  @androidx.annotation.Nullable
  public LatLng getMaxLatLng() {
    return (LatLng) arguments.get("maxLatLng");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLabel() {
    return (String) arguments.get("label");
  }

  @SuppressWarnings("unchecked")
  public long getAdId() {
    // The cast unboxes the stored Long, so it depends on adId always being present.
    return (long) arguments.get("adId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("latLng")) {
      LatLng latLng = (LatLng) arguments.get("latLng");
      // A null position is sent through putParcelable, so it is kept as a null entry instead of
      // reaching the Serializable cast; since LatLng is Parcelable, the later branches are not
      // reached.
      if (Parcelable.class.isAssignableFrom(LatLng.class) || latLng == null) {
        __result.putParcelable("latLng", (Parcelable) Parcelable.class.cast(latLng));
      } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
        __result.putSerializable("latLng", (Serializable) Serializable.class.cast(latLng));
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("maxLatLng")) {
      LatLng maxLatLng = (LatLng) arguments.get("maxLatLng");
      if (Parcelable.class.isAssignableFrom(LatLng.class) || maxLatLng == null) {
        __result.putParcelable("maxLatLng", (Parcelable) Parcelable.class.cast(maxLatLng));
      } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
        __result.putSerializable("maxLatLng", (Serializable) Serializable.class.cast(maxLatLng));
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("label")) {
      String label = (String) arguments.get("label");
      __result.putString("label", label);
    }
    if (arguments.containsKey("adId")) {
      long adId = (long) arguments.get("adId");
      __result.putLong("adId", adId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same keys as toBundle, but into a new handle whose set method takes the values
    // directly.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("latLng")) {
      LatLng latLng = (LatLng) arguments.get("latLng");
      if (Parcelable.class.isAssignableFrom(LatLng.class) || latLng == null) {
        __result.set("latLng", (Parcelable) Parcelable.class.cast(latLng));
      } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
        __result.set("latLng", (Serializable) Serializable.class.cast(latLng));
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("maxLatLng")) {
      LatLng maxLatLng = (LatLng) arguments.get("maxLatLng");
      if (Parcelable.class.isAssignableFrom(LatLng.class) || maxLatLng == null) {
        __result.set("maxLatLng", (Parcelable) Parcelable.class.cast(maxLatLng));
      } else if (Serializable.class.isAssignableFrom(LatLng.class)) {
        __result.set("maxLatLng", (Serializable) Serializable.class.cast(maxLatLng));
      } else {
        throw new UnsupportedOperationException(LatLng.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("label")) {
      String label = (String) arguments.get("label");
      __result.set("label", label);
    }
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
    MapFragmentCArgs that = (MapFragmentCArgs) object;
    // Presence of each key is compared before its value, so an instance lacking a key differs from
    // one holding that key with a null value.
    if (arguments.containsKey("latLng") != that.arguments.containsKey("latLng")) {
      return false;
    }
    if (getLatLng() != null ? !getLatLng().equals(that.getLatLng()) : that.getLatLng() != null) {
      return false;
    }
    if (arguments.containsKey("maxLatLng") != that.arguments.containsKey("maxLatLng")) {
      return false;
    }
    if (getMaxLatLng() != null ? !getMaxLatLng().equals(that.getMaxLatLng()) : that.getMaxLatLng() != null) {
      return false;
    }
    if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
      return false;
    }
    if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
      return false;
    }
    if (arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
      return false;
    }
    // adId is a primitive, so plain == is enough and there is no null case.
    if (getAdId() != that.getAdId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the fields in a chain that multiplies by 31, counting null fields as 0, so equal
    // instances give equal hashes.
    result = 31 * result + ((getLatLng() != null ? getLatLng().hashCode() : 0));
    result = 31 * result + ((getMaxLatLng() != null ? getMaxLatLng().hashCode() : 0));
    result = 31 * result + ((getLabel() != null ? getLabel().hashCode() : 0));
    // Folds the 64-bit id into 32 bits by XOR of its halves. An adId of 5 gives 5, and an adId of
    // 1L << 32 gives (2^32 + 1) cast to int, which is 1, so ids that differ only in their high
    // half still hash apart.
    result = 31 * result + (int) (getAdId() ^ (getAdId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "MapFragmentCArgs{"
        + "latLng=" + getLatLng()
        + ", maxLatLng=" + getMaxLatLng()
        + ", label=" + getLabel()
        + ", adId=" + getAdId()
        + "}";
  }

  /**
   * Setters replace single entries and return the builder for chaining. build copies the map into
   * a new instance, so one builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull LatLng latLng, @NonNull LatLng maxLatLng, @NonNull String label,
        long adId) {
      // Only label is null-checked. A null latLng or maxLatLng is stored as given and later
      // written to a bundle as a null parcelable.
      arguments.put("latLng", latLng);
      arguments.put("maxLatLng", maxLatLng);
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      arguments.put("label", label);
      arguments.put("adId", adId);
    }

    public Builder(@NonNull MapFragmentCArgs original) {
      // Copies the original's entries so that edits on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public MapFragmentCArgs build() {
      MapFragmentCArgs result = new MapFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setLatLng(@NonNull LatLng latLng) {
      this.arguments.put("latLng", latLng);
      return this;
    }

    @NonNull
    public Builder setMaxLatLng(@NonNull LatLng maxLatLng) {
      this.arguments.put("maxLatLng", maxLatLng);
      return this;
    }

    @NonNull
    public Builder setLabel(@NonNull String label) {
      if (label == null) {
        throw new IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("label", label);
      return this;
    }

    @NonNull
    public Builder setAdId(long adId) {
      this.arguments.put("adId", adId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LatLng getLatLng() {
      return (LatLng) arguments.get("latLng");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LatLng getMaxLatLng() {
      return (LatLng) arguments.get("maxLatLng");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLabel() {
      return (String) arguments.get("label");
    }

    @SuppressWarnings("unchecked")
    public long getAdId() {
      // Unboxes the stored Long; both constructors guarantee that adId is present.
      return (long) arguments.get("adId");
    }
  }
}
