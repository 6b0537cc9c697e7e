/*
 * Binds the dialog_input layout, whose root LinearLayout is itself the container view, so
 * container and getRoot() refer to the same object. inflate inflates detached, optionally adds the
 * root to the parent, and calls bind.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltato.searcher.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly with the message rootView, since there is no child lookup
    // here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the container. The cast throws ClassCastException if the root is not a
    // LinearLayout.
    LinearLayout container = (LinearLayout) rootView;

    return new DialogInputBinding((LinearLayout) rootView, container);
  }
}
