/*
 * Holds the optional int argument "tab" for the saved ads screen and converts it between Bundle,
 * SavedStateHandle and a Builder. A missing key never fails: both factories store 0 in its place,
 * and the getters and the two writers also fall back to 0. The Builder starts either empty or from
 * a copy of another instance's map, and build copies that map into a new instance.
 */
package com.taltato.searcher.features.adSaved.ui.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SavedFragmentCArgs implements NavArgs {
  /**
   * The factories always put "tab", but a Builder() built without setTab leaves this map empty.
   */
  private final HashMap arguments = new HashMap();

  private SavedFragmentCArgs() {
  }

  @SuppressWarnings("unchecked")
  private SavedFragmentCArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SavedFragmentCArgs fromBundle(@NonNull Bundle bundle) {
    SavedFragmentCArgs __result = new SavedFragmentCArgs();
    bundle.setClassLoader(SavedFragmentCArgs.class.getClassLoader());
    if (bundle.containsKey("tab")) {
      int tab;
      tab = bundle.getInt("tab");
      __result.arguments.put("tab", tab);
    } else {
      // A missing key falls back to the default 0, so an empty bundle yields tab 0 instead of an
      // exception.
      __result.arguments.put("tab", 0);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SavedFragmentCArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SavedFragmentCArgs __result = new SavedFragmentCArgs();
    if (savedStateHandle.contains("tab")) {
      int tab;
      tab = savedStateHandle.get("tab");
      __result.arguments.put("tab", tab);
    } else {
      __result.arguments.put("tab", 0);
    }
    return __result;
  }

  public int getTab() {
    // Falls back to 0 when the key is absent, which happens only for instances built from an empty
    // Builder.
    return arguments.containsKey("tab") ? (int) arguments.get("tab") : 0;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tab")) {
      int tab = (int) arguments.get("tab");
      __result.putInt("tab", tab);
    } else {
      __result.putInt("tab", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("tab")) {
      int tab = (int) arguments.get("tab");
      __result.set("tab", tab);
    } else {
      __result.set("tab", 0);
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
    SavedFragmentCArgs that = (SavedFragmentCArgs) object;
    // Key presence is compared first. An instance from an empty Builder therefore differs from one
    // read from an empty bundle, even though both report tab 0.
    if (arguments.containsKey("tab") != that.arguments.containsKey("tab")) {
      return false;
    }
    if (getTab() != that.getTab()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With tab 2 this gives 31 + 2 = 33.
    result = 31 * result + getTab();
    return result;
  }

  @Override
  public String toString() {
    return "SavedFragmentCArgs{"
        + "tab=" + getTab()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(SavedFragmentCArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SavedFragmentCArgs build() {
      SavedFragmentCArgs result = new SavedFragmentCArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTab(int tab) {
      this.arguments.put("tab", tab);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getTab() {
      return arguments.containsKey("tab") ? (int) arguments.get("tab") : 0;
    }
  }
}
