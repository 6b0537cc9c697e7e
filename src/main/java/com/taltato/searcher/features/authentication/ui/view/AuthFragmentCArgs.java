/*
 * Holds the three arguments of the login screen (from, authExplanationData and requestCode) in one
 * untyped map, and converts them to and from a Bundle or a SavedStateHandle. The fromBundle and
 * fromSavedStateHandle factories fill every key. They use null for the two nullable arguments and
 * an empty string for requestCode when a key is absent, so the getters never meet a missing key
 * after either factory. The Builder starts empty or from a copy of an existing instance, checks
 * requestCode for null when it is set, and build() copies its entries into a new instance. equals,
 * hashCode and toString all read through the getters.
 */
package com.taltato.searcher.features.authentication.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class AuthFragmentCArgs implements NavArgs {
  /**
   * Keys are the argument names. A key stored with a null value is not the same as an absent key:
   * equals checks presence separately, and toBundle fills absent keys with defaults.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AuthFragmentCArgs() {
  }

  /**
   * Copies the entries instead of keeping the given map, so later Builder setters do not change an
   * instance that was already built.
   */
  @SuppressWarnings("unchecked")
  private AuthFragmentCArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each argument by key. An absent from or authExplanationData becomes null, and an absent
   * requestCode becomes "". A present but null requestCode throws IllegalArgumentException. For
   * example, a bundle holding only requestCode="abc" yields from=null, authExplanationData=null
   * and requestCode="abc".
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    AuthFragmentCArgs __result = new AuthFragmentCArgs();
    // The class loader must be set before reading, so that a parcelled AuthExplanationData can be
    // rebuilt from the bundle.
    bundle.setClassLoader(AuthFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      __result.arguments.put("from", from);
    } else {
      __result.arguments.put("from", null);
    }
    if (bundle.containsKey("authExplanationData")) {
      AuthExplanationData authExplanationData;
      // Checks the declared class, not the stored value. If AuthExplanationData is neither
      // Parcelable nor Serializable, the read throws instead of returning.
      if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
        // Bundle.get returns whatever was stored under the key, so a value of another type fails
        // at this cast with ClassCastException.
        authExplanationData = (AuthExplanationData) bundle.get("authExplanationData");
      } else {
        throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("authExplanationData", authExplanationData);
    } else {
      __result.arguments.put("authExplanationData", null);
    }
    if (bundle.containsKey("requestCode")) {
      String requestCode;
      requestCode = bundle.getString("requestCode");
      // A key present with an explicit null is rejected, unlike the absent case below, which falls
      // back to the empty string.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestCode", requestCode);
    } else {
      // An absent requestCode defaults to the empty string, the same default toBundle and
      // toSavedStateHandle write.
      __result.arguments.put("requestCode", "");
    }
    return __result;
  }

  /**
   * Applies the same defaults and the same requestCode null check as fromBundle, but takes values
   * from the handle as stored, with no class loader step and no interface check on
   * authExplanationData.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AuthFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AuthFragmentCArgs __result = new AuthFragmentCArgs();
    if (savedStateHandle.contains("from")) {
      String from;
      from = savedStateHandle.get("from");
      __result.arguments.put("from", from);
    } else {
      __result.arguments.put("from", null);
    }
    if (savedStateHandle.contains("authExplanationData")) {
      AuthExplanationData authExplanationData;
      authExplanationData = savedStateHandle.get("authExplanationData");
      __result.arguments.put("authExplanationData", authExplanationData);
    } else {
      __result.arguments.put("authExplanationData", null);
    }
    if (savedStateHandle.contains("requestCode")) {
      String requestCode;
      requestCode = savedStateHandle.get("requestCode");
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestCode", requestCode);
    } else {
      __result.arguments.put("requestCode", "");
    }
    return __result;
  }

  /**
   * Returns null both when from was never set and when it was stored as null; only equals tells
   * the two apart.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public AuthExplanationData getAuthExplanationData() {
    return (AuthExplanationData) arguments.get("authExplanationData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRequestCode() {
    return (String) arguments.get("requestCode");
  }

  /**
   * Writes every argument. A key missing from the map gets null or "" instead, which happens only
   * for instances built by a Builder that skipped a setter.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    } else {
      __result.putString("from", null);
    }
    if (arguments.containsKey("authExplanationData")) {
      AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
      // A null value always takes the putParcelable path, since casting null is legal. A non-null
      // value goes through putParcelable or putSerializable, depending on which interface
      // AuthExplanationData implements.
      if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
        __result.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
      } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
        __result.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
      } else {
        throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is still written as a null entry, so the bundle always contains
      // authExplanationData.
      __result.putSerializable("authExplanationData", null);
    }
    if (arguments.containsKey("requestCode")) {
      String requestCode = (String) arguments.get("requestCode");
      __result.putString("requestCode", requestCode);
    } else {
      __result.putString("requestCode", "");
    }
    return __result;
  }

  /**
   * Mirrors toBundle, with the same branches and defaults, but sets each value on a new
   * SavedStateHandle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.set("from", from);
    } else {
      __result.set("from", null);
    }
    if (arguments.containsKey("authExplanationData")) {
      AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
      if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
        __result.set("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
      } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
        __result.set("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
      } else {
        throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("authExplanationData", null);
    }
    if (arguments.containsKey("requestCode")) {
      String requestCode = (String) arguments.get("requestCode");
      __result.set("requestCode", requestCode);
    } else {
      __result.set("requestCode", "");
    }
    return __result;
  }

  /**
   * Compares key presence as well as values. An instance whose key maps to null therefore differs
   * from one without that key, even though both getters return null.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AuthFragmentCArgs that = (AuthFragmentCArgs) object;
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (arguments.containsKey("authExplanationData") != that.arguments.containsKey("authExplanationData")) {
      return false;
    }
    if (getAuthExplanationData() != null ? !getAuthExplanationData().equals(that.getAuthExplanationData()) : that.getAuthExplanationData() != null) {
      return false;
    }
    if (arguments.containsKey("requestCode") != that.arguments.containsKey("requestCode")) {
      return false;
    }
    if (getRequestCode() != null ? !getRequestCode().equals(that.getRequestCode()) : that.getRequestCode() != null) {
      return false;
    }
    return true;
  }

  /**
   * Mixes the getter values with the factor 31, and a null adds 0. For example, from=null,
   * authExplanationData=null and requestCode="" give 31*(31*(31*1+0)+0)+0 = 29791.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
    result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuthFragmentCArgs{"
        + "from=" + getFrom()
        + ", authExplanationData=" + getAuthExplanationData()
        + ", requestCode=" + getRequestCode()
        + "}";
  }

  /**
   * Mutable staging map for building arguments. build() copies it, so the Builder can still be
   * changed or reused afterwards.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AuthFragmentCArgs original) {
      // Starts from the original's entries, including which keys are present.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public AuthFragmentCArgs build() {
      AuthFragmentCArgs result = new AuthFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFrom(@Nullable String from) {
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAuthExplanationData(@Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRequestCode(@NonNull String requestCode) {
      // The annotation alone does not stop a null at runtime, so the setter throws rather than
      // storing one.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    /**
     * Each Builder getter returns null for any argument not set yet, since a Builder made with the
     * no-argument constructor starts with an empty map.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
    }
  }
}
