/*
 * Holds the four navigation arguments for the gallery screen: a photo path array, a position, an
 * ad id and an AdModel. Instances are filled either by reading a Bundle or SavedStateHandle, which
 * throws when any key is missing or either object argument is null, or by the nested Builder. All
 * values sit in one untyped map keyed by the same strings used for storage, so toBundle and
 * toSavedStateHandle write back the keys the two readers expect. The typed getters cast straight
 * out of that map, and equals, hashCode and toString are built on those getters.
 */
package com.taltato.searcher.features.gallery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.data.adData.AdModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class GalleryFragmentCArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Every construction path shown puts all four keys or
   * throws first, so the getters never unbox a missing int or long.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves before returning the
   * instance.
   */
  private GalleryFragmentCArgs() {
  }

  /**
   * Copies entries instead of keeping the caller's map, so later Builder setter calls do not
   * change an already built instance; the array and AdModel objects themselves are still shared
   * references.
   */
  private GalleryFragmentCArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static GalleryFragmentCArgs fromBundle(Bundle bundle) {
    GalleryFragmentCArgs __result = new GalleryFragmentCArgs();
    // Parcelable values such as AdModel are unmarshalled lazily, and they need the app's class
    // loader to be found.
    bundle.setClassLoader(GalleryFragmentCArgs.class.getClassLoader());
    // Presence is checked first because getStringArray returns null for both an absent key and a
    // stored null, and the two cases throw different messages.
    if (bundle.containsKey("photoList")) {
      String[] photoList;
      photoList = bundle.getStringArray("photoList");
      if (photoList == null) {
        throw new IllegalArgumentException("Argument \"photoList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoList", photoList);
    } else {
      throw new IllegalArgumentException("Required argument \"photoList\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("position")) {
      int position;
      // getInt falls back to 0 for a missing key, so without the containsKey guard above, a
      // missing position would read as the first photo.
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("adId")) {
      long adId;
      adId = bundle.getLong("adId");
      __result.arguments.put("adId", adId);
    } else {
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("adModel")) {
      AdModel adModel;
      // The test depends only on the declared AdModel class, not on the stored object, so it
      // passes or fails the same way on every call.
      if (Parcelable.class.isAssignableFrom(AdModel.class) || Serializable.class.isAssignableFrom(AdModel.class)) {
        adModel = (AdModel) bundle.get("adModel");
      } else {
        throw new UnsupportedOperationException(AdModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (adModel == null) {
        throw new IllegalArgumentException("Argument \"adModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("adModel", adModel);
    } else {
      throw new IllegalArgumentException("Required argument \"adModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static GalleryFragmentCArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    // No class loader step is needed here because SavedStateHandle returns live objects rather
    // than marshalled data.
    GalleryFragmentCArgs __result = new GalleryFragmentCArgs();
    if (savedStateHandle.contains("photoList")) {
      String[] photoList;
      photoList = (String[]) savedStateHandle.get("photoList");
      if (photoList == null) {
        throw new IllegalArgumentException("Argument \"photoList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoList", photoList);
    } else {
      throw new IllegalArgumentException("Required argument \"photoList\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("position")) {
      int position;
      // The cast unboxes the stored Integer; as in the other branches, presence is checked first.
      position = (int) savedStateHandle.get("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("adId")) {
      long adId;
      adId = (long) savedStateHandle.get("adId");
      __result.arguments.put("adId", adId);
    } else {
      throw new IllegalArgumentException("Required argument \"adId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("adModel")) {
      AdModel adModel;
      adModel = (AdModel) savedStateHandle.get("adModel");
      if (adModel == null) {
        throw new IllegalArgumentException("Argument \"adModel\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("adModel", adModel);
    } else {
      throw new IllegalArgumentException("Required argument \"adModel\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getPhotoList() {
    // The cast is unchecked at compile time and relies on every writer storing a String[] under
    // this key.
    return (String[]) arguments.get("photoList");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  public long getAdId() {
    return (long) arguments.get("adId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AdModel getAdModel() {
    return (AdModel) arguments.get("adModel");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("photoList")) {
      String[] photoList = (String[]) arguments.get("photoList");
      __result.putStringArray("photoList", photoList);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    if (arguments.containsKey("adId")) {
      long adId = (long) arguments.get("adId");
      __result.putLong("adId", adId);
    }
    if (arguments.containsKey("adModel")) {
      AdModel adModel = (AdModel) arguments.get("adModel");
      // The Parcelable branch is chosen when the AdModel class implements Parcelable, or when the
      // value is null. A null can be stored as a Parcelable without knowing its type.
      if (Parcelable.class.isAssignableFrom(AdModel.class) || adModel == null) {
        __result.putParcelable("adModel", (Parcelable) Parcelable.class.cast(adModel));
      } else if (Serializable.class.isAssignableFrom(AdModel.class)) {
        __result.putSerializable("adModel", (Serializable) Serializable.class.cast(adModel));
      } else {
        throw new UnsupportedOperationException(AdModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("photoList")) {
      String[] photoList = (String[]) arguments.get("photoList");
      __result.set("photoList", photoList);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.set("position", position);
    }
    if (arguments.containsKey("adId")) {
      long adId = (long) arguments.get("adId");
      __result.set("adId", adId);
    }
    if (arguments.containsKey("adModel")) {
      AdModel adModel = (AdModel) arguments.get("adModel");
      if (Parcelable.class.isAssignableFrom(AdModel.class) || adModel == null) {
        __result.set("adModel", (Parcelable) Parcelable.class.cast(adModel));
      } else if (Serializable.class.isAssignableFrom(AdModel.class)) {
        __result.set("adModel", (Serializable) Serializable.class.cast(adModel));
      } else {
        throw new UnsupportedOperationException(AdModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    // Each field is compared in two steps: first whether both maps hold the key, then the values
    // through the getters.
    GalleryFragmentCArgs that = (GalleryFragmentCArgs) object;
    if (arguments.containsKey("photoList") != that.arguments.containsKey("photoList")) {
      return false;
    }
    if (getPhotoList() != null ? !getPhotoList().equals(that.getPhotoList()) : that.getPhotoList() != null) {
      return false;
    }
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    if (arguments.containsKey("adId") != that.arguments.containsKey("adId")) {
      return false;
    }
    if (getAdId() != that.getAdId()) {
      return false;
    }
    if (arguments.containsKey("adModel") != that.arguments.containsKey("adModel")) {
      return false;
    }
    if (getAdModel() != null ? !getAdModel().equals(that.getAdModel()) : that.getAdModel() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier accumulation over the four fields, in the same order that equals
    // checks them.
    int result = 1;
    result = 31 * result + java.util.Arrays.hashCode(getPhotoList());
    result = 31 * result + getPosition();
    // Folds the 64-bit id into an int by XOR-ing its high half into its low half. For example,
    // adId 4294967296 (2^32) gives 2^32 ^ 1, which truncates to 1.
    result = 31 * result + (int) (getAdId() ^ (getAdId() >>> 32));
    result = 31 * result + (getAdModel() != null ? getAdModel().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GalleryFragmentCArgs{"
        + "photoList=" + getPhotoList()
        + ", position=" + getPosition()
        + ", adId=" + getAdId()
        + ", adModel=" + getAdModel()
        + "}";
  }

  /**
   * Mutable staging map for building or copying a GalleryFragmentCArgs; build snapshots it, so one
   * Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's full key set, so setters can change single fields while
     * the rest carry over.
     */
    public Builder(GalleryFragmentCArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Validates the two object arguments and throws before build can be reached, so every built
     * instance has all four keys and non-null objects.
     */
    public Builder(@NonNull String[] photoList, int position, long adId, @NonNull AdModel adModel) {
      if (photoList == null) {
        throw new IllegalArgumentException("Argument \"photoList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoList", photoList);
      this.arguments.put("position", position);
      this.arguments.put("adId", adId);
      if (adModel == null) {
        throw new IllegalArgumentException("Argument \"adModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adModel", adModel);
    }

    @NonNull
    public GalleryFragmentCArgs build() {
      // The private map-taking constructor copies the entries, so the result is unaffected by
      // later setter calls on this Builder.
      GalleryFragmentCArgs result = new GalleryFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPhotoList(@NonNull String[] photoList) {
      if (photoList == null) {
        throw new IllegalArgumentException("Argument \"photoList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoList", photoList);
      return this;
    }

    @NonNull
    public Builder setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    public Builder setAdId(long adId) {
      this.arguments.put("adId", adId);
      return this;
    }

    @NonNull
    public Builder setAdModel(@NonNull AdModel adModel) {
      if (adModel == null) {
        throw new IllegalArgumentException("Argument \"adModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adModel", adModel);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getPhotoList() {
      return (String[]) arguments.get("photoList");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    public long getAdId() {
      return (long) arguments.get("adId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AdModel getAdModel() {
      return (AdModel) arguments.get("adModel");
    }
  }
}
