/*
 * Parses, stores and serialises the search list screen's arguments: a required "model" string and
 * an optional "showFilter" flag that defaults to true. Both reading paths, from a Bundle or a
 * SavedStateHandle, throw when "model" is absent and put true when "showFilter" is absent. So
 * after any construction the map holds both keys, which the getters rely on when they unbox. The
 * Builder applies the same default, so instances built in code match instances parsed from
 * navigation arguments.
 */
package com.taltato.searcher.features.search.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchListFragmentCArgs implements NavArgs {
  /**
   * Map keyed by argument name; "showFilter" is stored as a boxed Boolean.
   */
  private final HashMap arguments = new HashMap();

  private SearchListFragmentCArgs() {
  }

  @SuppressWarnings("unchecked")
  private SearchListFragmentCArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SearchListFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    SearchListFragmentCArgs __result = new SearchListFragmentCArgs();
    // Sets the loader the bundle uses for any class-typed entries before keys are read.
    bundle.setClassLoader(SearchListFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("model")) {
      String model;
      // The key must exist, but its value is stored without a null check, so a key mapped to null
      // yields a null model.
      model = bundle.getString("model");
      __result.arguments.put("model", model);
    } else {
      throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("showFilter")) {
      boolean showFilter;
      showFilter = bundle.getBoolean("showFilter");
      __result.arguments.put("showFilter", showFilter);
    } else {
      // A missing flag falls back to true, the same value the Builder and the serialisers use.
      __result.arguments.put("showFilter", true);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SearchListFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SearchListFragmentCArgs __result = new SearchListFragmentCArgs();
    if (savedStateHandle.contains("model")) {
      String model;
      model = savedStateHandle.get("model");
      __result.arguments.put("model", model);
    } else {
      throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("showFilter")) {
      boolean showFilter;
      // The handle returns a boxed Boolean that is unboxed on assignment, so a key mapped to null
      // throws NullPointerException here.
      showFilter = savedStateHandle.get("showFilter");
      __result.arguments.put("showFilter", showFilter);
    } else {
      // Same true default as the Bundle path, so both sources give identical instances for
      // identical input.
      __result.arguments.put("showFilter", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getModel() {
    return (String) arguments.get("model");
  }

  @SuppressWarnings("unchecked")
  public boolean getShowFilter() {
    // Casting the stored Boolean to boolean unboxes it; this holds only because every creation
    // path puts the key.
    return (boolean) arguments.get("showFilter");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("model")) {
      String model = (String) arguments.get("model");
      // A null model is written as a null string entry, so fromBundle on the result still finds
      // the key.
      __result.putString("model", model);
    }
    if (arguments.containsKey("showFilter")) {
      boolean showFilter = (boolean) arguments.get("showFilter");
      __result.putBoolean("showFilter", showFilter);
    } else {
      // Every constructor path sets the key, so this branch is not normally reached. Writing
      // true keeps the receiver's view equal to the default.
      __result.putBoolean("showFilter", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("model")) {
      String model = (String) arguments.get("model");
      __result.set("model", model);
    }
    if (arguments.containsKey("showFilter")) {
      boolean showFilter = (boolean) arguments.get("showFilter");
      __result.set("showFilter", showFilter);
    } else {
      // Mirrors the Bundle fallback so a SavedStateHandle round trip also keeps the true default.
      __result.set("showFilter", true);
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
    SearchListFragmentCArgs that = (SearchListFragmentCArgs) object;
    if (arguments.containsKey("model") != that.arguments.containsKey("model")) {
      return false;
    }
    // Null-safe comparison, because model can be null as noted in fromBundle.
    if (getModel() != null ? !getModel().equals(that.getModel()) : that.getModel() != null) {
      return false;
    }
    if (arguments.containsKey("showFilter") != that.arguments.containsKey("showFilter")) {
      return false;
    }
    if (getShowFilter() != that.getShowFilter()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getModel() != null ? getModel().hashCode() : 0);
    // The flag contributes 1 or 0; for example model null and showFilter true give 31 * (31 * 1 +
    // 0) + 1 = 962.
    result = 31 * result + (getShowFilter() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchListFragmentCArgs{"
        + "model=" + getModel()
        + ", showFilter=" + getShowFilter()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SearchListFragmentCArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Seeds showFilter with true so build always yields an instance with both keys, matching the
     * parsed default.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String model) {
      // Unlike the testimonials builder, no null check is made on model here or in setModel.
      this.arguments.put("model", model);
      this.arguments.put("showFilter", true);
    }

    @NonNull
    public SearchListFragmentCArgs build() {
      SearchListFragmentCArgs result = new SearchListFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setModel(@NonNull String model) {
      this.arguments.put("model", model);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowFilter(boolean showFilter) {
      this.arguments.put("showFilter", showFilter);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getModel() {
      return (String) arguments.get("model");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowFilter() {
      // Unboxes the stored Boolean; safe for both constructors, since each one fills the key.
      return (boolean) arguments.get("showFilter");
    }
  }
}
