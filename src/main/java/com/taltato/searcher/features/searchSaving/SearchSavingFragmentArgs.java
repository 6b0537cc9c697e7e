/*
 * Reads the search saving screen's navigation arguments from a Bundle into a map, checking the one
 * required entry as it reads. fromBundle is the only way to build an instance, and it throws on a
 * missing or null saved search, so every instance holds a non-null SavedSearchObject.
 */
package com.taltato.searcher.features.searchSaving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the search saving screen: the saved search object, which is required and non-null.
 */
public class SearchSavingFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SearchSavingFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SearchSavingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SearchSavingFragmentArgs __result = new SearchSavingFragmentArgs();
    // The class loader is set before reading so that getParcelable can unmarshal the app's own
    // SavedSearchObject class, which the Bundle's default loader may not find.
    bundle.setClassLoader(SearchSavingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("savedSearchObject")) {
      SavedSearchObject savedSearchObject = (SavedSearchObject) bundle.getParcelable("savedSearchObject");
      if (savedSearchObject == null) {
        throw new IllegalArgumentException("Argument \"savedSearchObject\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("savedSearchObject", savedSearchObject);
    } else {
      throw new IllegalArgumentException("Required argument \"savedSearchObject\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public SavedSearchObject getSavedSearchObject() {
    // The cast and the NonNull promise hold because fromBundle stores only a non-null
    // SavedSearchObject under this key.
    return (SavedSearchObject) arguments.get("savedSearchObject");
  }
}
