/*
 * Wraps the one view of view_text_input_layout, a TextInputLayout that is itself the root. It uses
 * plain view binding, so there are no variables, dirty flags or rebinds.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.taltato.searcher.R;

public final class ViewTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  private ViewTextInputLayoutBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards. Passing attachToParent as true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextInputLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view to be a TextInputLayout. Any other view type throws
    // ClassCastException.
    return new ViewTextInputLayoutBinding((TextInputLayout) rootView);
  }
}
