/*
 * Holds the chat request-data screen's single required navigation argument in a string-keyed map
 * and converts it between a Bundle, a SavedStateHandle and typed access. fromBundle and
 * fromSavedStateHandle rebuild an instance and reject a missing or null value. toBundle and
 * toSavedStateHandle write the value back under the same key that both readers look up. Builder
 * creates new instances or copies existing ones, and equals, hashCode and toString all read the
 * value through the getter.
 */
package com.taltato.searcher.features.chat.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RequestDataForChatFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Every path that creates an instance (fromBundle,
   * fromSavedStateHandle, Builder) either stores a non-null value under
   * "requestDataForChatArguments" or throws, so the key is present in every instance that exists.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from the static factories and Builder, which fill the map
   * before returning.
   */
  @SuppressWarnings("unchecked")
  private RequestDataForChatFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so later setter calls on that
   * Builder do not change an instance already built.
   */
  @SuppressWarnings("unchecked")
  private RequestDataForChatFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static RequestDataForChatFragmentArgs fromBundle(Bundle bundle) {
    RequestDataForChatFragmentArgs __result = new RequestDataForChatFragmentArgs();
    // Sets the app's class loader so bundle.get can rebuild the argument's own class when the
    // Bundle's contents are unparcelled.
    bundle.setClassLoader(RequestDataForChatFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("requestDataForChatArguments")) {
      RequestDataForChatArguments requestDataForChatArguments;
      // The check is on the declared class, not the stored value. If that class implements neither
      // interface, every call throws, whatever the Bundle holds.
      if (Parcelable.class.isAssignableFrom(RequestDataForChatArguments.class) || Serializable.class.isAssignableFrom(RequestDataForChatArguments.class)) {
        requestDataForChatArguments = (RequestDataForChatArguments) bundle.get("requestDataForChatArguments");
      } else {
        throw new UnsupportedOperationException(RequestDataForChatArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key present with a null value is rejected just like a missing key, because the argument
      // is declared non-null.
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
    } else {
      // No default exists, so a Bundle without the key throws IllegalArgumentException instead of
      // yielding an empty instance.
      throw new IllegalArgumentException("Required argument \"requestDataForChatArguments\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RequestDataForChatFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    RequestDataForChatFragmentArgs __result = new RequestDataForChatFragmentArgs();
    // Unlike fromBundle, no Parcelable or Serializable check is made here. The handle's value is
    // assigned as is, and only absence and null are rejected.
    if (savedStateHandle.contains("requestDataForChatArguments")) {
      RequestDataForChatArguments requestDataForChatArguments;
      requestDataForChatArguments = savedStateHandle.get("requestDataForChatArguments");
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
    } else {
      throw new IllegalArgumentException("Required argument \"requestDataForChatArguments\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public RequestDataForChatArguments getRequestDataForChatArguments() {
    return (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // If the key were absent the Bundle would come back empty, but the invariant on the map means
    // it is always present.
    if (arguments.containsKey("requestDataForChatArguments")) {
      RequestDataForChatArguments requestDataForChatArguments = (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
      // A null value takes the Parcelable branch, and Parcelable.class.cast(null) returns null, so
      // it is stored as a null Parcelable. A class that is only Serializable falls through to
      // putSerializable.
      if (Parcelable.class.isAssignableFrom(RequestDataForChatArguments.class) || requestDataForChatArguments == null) {
        __result.putParcelable("requestDataForChatArguments", Parcelable.class.cast(requestDataForChatArguments));
      } else if (Serializable.class.isAssignableFrom(RequestDataForChatArguments.class)) {
        __result.putSerializable("requestDataForChatArguments", Serializable.class.cast(requestDataForChatArguments));
      } else {
        throw new UnsupportedOperationException(RequestDataForChatArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("requestDataForChatArguments")) {
      RequestDataForChatArguments requestDataForChatArguments = (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
      // Same branching as toBundle, but the value goes into a fresh SavedStateHandle through set.
      if (Parcelable.class.isAssignableFrom(RequestDataForChatArguments.class) || requestDataForChatArguments == null) {
        __result.set("requestDataForChatArguments", Parcelable.class.cast(requestDataForChatArguments));
      } else if (Serializable.class.isAssignableFrom(RequestDataForChatArguments.class)) {
        __result.set("requestDataForChatArguments", Serializable.class.cast(requestDataForChatArguments));
      } else {
        throw new UnsupportedOperationException(RequestDataForChatArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    RequestDataForChatFragmentArgs that = (RequestDataForChatFragmentArgs) object;
    // Presence is compared before the values, because the getter returns null both for a missing
    // key and for a stored null.
    if (arguments.containsKey("requestDataForChatArguments") != that.arguments.containsKey("requestDataForChatArguments")) {
      return false;
    }
    if (getRequestDataForChatArguments() != null ? !getRequestDataForChatArguments().equals(that.getRequestDataForChatArguments()) : that.getRequestDataForChatArguments() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Mirrors equals: a value with hash h gives 31 + h, and a null value gives 31.
    result = 31 * result + (getRequestDataForChatArguments() != null ? getRequestDataForChatArguments().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "RequestDataForChatFragmentArgs{"
        + "requestDataForChatArguments=" + getRequestDataForChatArguments()
        + "}";
  }

  /**
   * Accumulates arguments in its own map and hands a copy to each built instance, so one Builder
   * can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RequestDataForChatArguments requestDataForChatArguments) {
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(RequestDataForChatFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public RequestDataForChatFragmentArgs build() {
      RequestDataForChatFragmentArgs result = new RequestDataForChatFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setRequestDataForChatArguments(
        @NonNull RequestDataForChatArguments requestDataForChatArguments) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check keeps null out
      // of the map.
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
      // Returns the same Builder so calls can be chained before build.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequestDataForChatArguments getRequestDataForChatArguments() {
      // Both constructors store a non-null value under this key, so the result matches its
      // @NonNull annotation.
      return (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
    }
  }
}
