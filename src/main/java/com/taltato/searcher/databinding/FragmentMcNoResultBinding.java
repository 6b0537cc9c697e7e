/*
 * Binds the fragment_mc_no_result layout: four TextViews and one LinearLayout, found under a
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind. bind either
 * returns a complete holder or throws, naming the first absent view.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

public final class FragmentMcNoResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout nfoContainer;

  @NonNull
  public final TextView nfoText;

  /**
   * Private constructor; bind is the only caller, so no field can hold null.
   */
  private FragmentMcNoResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull TextView content, @NonNull TextView header,
      @NonNull LinearLayout nfoContainer, @NonNull TextView nfoText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.header = header;
    this.nfoContainer = nfoContainer;
    this.nfoText = nfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root detached and without
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMcNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the inflated root, not parent; the later
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mc_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcNoResultBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Order is actionButton, content, header, nfoContainer, nfoText. For example, if both header
    // and nfoText are absent, id is left at R.id.header and nfoText is never checked.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nfoContainer;
      LinearLayout nfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nfoContainer == null) {
        break missingId;
      }

      id = R.id.nfoText;
      TextView nfoText = ViewBindings.findChildViewById(rootView, id);
      if (nfoText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the top element is not a ConstraintLayout.
      return new FragmentMcNoResultBinding((ConstraintLayout) rootView, actionButton, content,
          header, nfoContainer, nfoText);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
