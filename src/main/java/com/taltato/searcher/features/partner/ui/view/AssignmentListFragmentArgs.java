/*
 * Holds the three arguments of the assignment list screen: a long bpId, a non-null
 * AssignmentFilter and an int total. It converts them between a Bundle, a SavedStateHandle and a
 * typed object. fromBundle and fromSavedStateHandle read every key and throw
 * IllegalArgumentException if any key is missing or the filter is null. toBundle and
 * toSavedStateHandle write back each key present in the map. Builder assembles or copies the same
 * kind of map and turns it into an instance through the private map constructor, and equals,
 * hashCode and toString all read the map through the getters.
 */
package com.taltato.searcher.features.partner.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.features.partner.service.dto.AssignmentFilter;

import java.io.Serializable;
import java.util.HashMap;

public class AssignmentListFragmentArgs implements NavArgs {
  /**
   * Boxed values keyed by name: "bpId" holds a Long, "filter" an AssignmentFilter and "total" an
   * Integer. The getters unbox with casts, so any other boxed type would throw ClassCastException.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two from* factories, which fill the map themselves.
   */
  private AssignmentListFragmentArgs() {
  }

  private AssignmentListFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later setter calls on the
    // builder leave an already built instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AssignmentListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AssignmentListFragmentArgs __result = new AssignmentListFragmentArgs();
    // Setting the class loader before reading lets the app's own AssignmentFilter class be
    // resolved when the Bundle is unpacked.
    bundle.setClassLoader(AssignmentListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("bpId")) {
      long bpId;
      // Without the presence check, getLong would return 0 for a missing key; with it, a missing
      // id is an error.
      bpId = bundle.getLong("bpId");
      __result.arguments.put("bpId", bpId);
    } else {
      throw new IllegalArgumentException("Required argument \"bpId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("filter")) {
      AssignmentFilter filter;
      // The test uses the declared type, so for a class that is Parcelable or Serializable the
      // same cast runs on every call.
      if (Parcelable.class.isAssignableFrom(AssignmentFilter.class)  || Serializable.class.isAssignableFrom(AssignmentFilter.class)) {
        filter = (AssignmentFilter) bundle.get("filter");
      } else {
        throw new UnsupportedOperationException(AssignmentFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key present with a null value is rejected just like a missing key.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("total")) {
      int total;
      // As with bpId, a missing total throws rather than defaulting to 0.
      total = bundle.getInt("total");
      __result.arguments.put("total", total);
    } else {
      throw new IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AssignmentListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AssignmentListFragmentArgs __result = new AssignmentListFragmentArgs();
    if (savedStateHandle.contains("bpId")) {
      long bpId;
      // The generic get result is unboxed into a long, so a value stored under another boxed type
      // fails with ClassCastException.
      bpId = savedStateHandle.get("bpId");
      __result.arguments.put("bpId", bpId);
    } else {
      throw new IllegalArgumentException("Required argument \"bpId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("filter")) {
      AssignmentFilter filter;
      // Unlike fromBundle, there is no Parcelable or Serializable check; the handle returns the
      // object as it was stored.
      filter = savedStateHandle.get("filter");
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filter", filter);
    } else {
      throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("total")) {
      int total;
      total = savedStateHandle.get("total");
      __result.arguments.put("total", total);
    } else {
      throw new IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getBpId() {
    // Every creation path puts all three keys, either directly or by copying a complete map, so
    // this unboxing always finds a value.
    return (long) arguments.get("bpId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AssignmentFilter getFilter() {
    return (AssignmentFilter) arguments.get("filter");
  }

  public int getTotal() {
    return (int) arguments.get("total");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Given that all three keys are always present, each of these checks passes and every entry is
    // written.
    if (arguments.containsKey("bpId")) {
      long bpId = (long) arguments.get("bpId");
      __result.putLong("bpId", bpId);
    }
    if (arguments.containsKey("filter")) {
      AssignmentFilter filter = (AssignmentFilter) arguments.get("filter");
      // Uses the same declared-type choice as fromBundle; a null filter would take the Parcelable
      // branch, but every write path rejects null.
      if (Parcelable.class.isAssignableFrom(AssignmentFilter.class) || filter == null) {
        __result.putParcelable("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(AssignmentFilter.class)) {
        __result.putSerializable("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(AssignmentFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("total")) {
      int total = (int) arguments.get("total");
      __result.putInt("total", total);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("bpId")) {
      long bpId = (long) arguments.get("bpId");
      __result.set("bpId", bpId);
    }
    if (arguments.containsKey("filter")) {
      AssignmentFilter filter = (AssignmentFilter) arguments.get("filter");
      if (Parcelable.class.isAssignableFrom(AssignmentFilter.class) || filter == null) {
        // The cast only checks the type; the same filter object is placed in the handle.
        __result.set("filter", Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(AssignmentFilter.class)) {
        __result.set("filter", Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(AssignmentFilter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("total")) {
      int total = (int) arguments.get("total");
      __result.set("total", total);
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
    AssignmentListFragmentArgs that = (AssignmentListFragmentArgs) object;
    // Each argument is compared by key presence first, then by value, in the order bpId, filter,
    // total.
    if (arguments.containsKey("bpId") != that.arguments.containsKey("bpId")) {
      return false;
    }
    if (getBpId() != that.getBpId()) {
      return false;
    }
    if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
      return false;
    }
    // Null-safe comparison that delegates to AssignmentFilter.equals when a filter is present.
    if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
      return false;
    }
    if (arguments.containsKey("total") != that.arguments.containsKey("total")) {
      return false;
    }
    if (getTotal() != that.getTotal()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XORing its two halves. For example, bpId 5 gives 5,
    // while bpId 2^32 gives 2^32 ^ 1, which casts to 1.
    result = 31 * result + (int) (getBpId() ^ (getBpId() >>> 32));
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    // Example: bpId 5, a filter hashing to 0 and total 3 give ((31 + 5) * 31 + 0) * 31 + 3 =
    // 34599.
    result = 31 * result + getTotal();
    return result;
  }

  @Override
  public String toString() {
    // Produces text like AssignmentListFragmentArgs{bpId=5, filter=..., total=3}.
    return "AssignmentListFragmentArgs{"
        + "bpId=" + getBpId()
        + ", filter=" + getFilter()
        + ", total=" + getTotal()
        + "}";
  }

  /**
   * Mutable staging map; build can be called repeatedly, and each call copies the current entries
   * into a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(long bpId, @NonNull AssignmentFilter filter, int total) {
      // bpId is stored before the filter check, but a null filter throws out of the constructor,
      // so that partial builder is never handed back.
      this.arguments.put("bpId", bpId);
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      this.arguments.put("total", total);
    }

    public Builder(@NonNull AssignmentListFragmentArgs original) {
      // Copies the original's entries into this builder; the filter object itself is shared, not
      // cloned.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AssignmentListFragmentArgs build() {
      // Goes through the copying constructor, so the instance and the builder hold separate maps.
      AssignmentListFragmentArgs result = new AssignmentListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBpId(long bpId) {
      this.arguments.put("bpId", bpId);
      return this;
    }

    @NonNull
    public Builder setFilter(@NonNull AssignmentFilter filter) {
      // Setters keep the non-null rule, so every built instance has a non-null filter.
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @NonNull
    public Builder setTotal(int total) {
      this.arguments.put("total", total);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getBpId() {
      // Builder getters read the staging map, so they reflect the latest setter call.
      return (long) arguments.get("bpId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AssignmentFilter getFilter() {
      return (AssignmentFilter) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    public int getTotal() {
      return (int) arguments.get("total");
    }
  }
}
