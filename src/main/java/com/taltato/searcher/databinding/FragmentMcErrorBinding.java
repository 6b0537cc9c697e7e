/*
 * Binds the fragment_mc_error layout: four TextViews and one LinearLayout under a ConstraintLayout
 * root. The inflate overloads funnel into bind, which resolves the five children in a fixed order.
 * It returns a holder whose fields are never null.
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

public final class FragmentMcErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView retryButton;

  /**
   * Reachable only through bind, so every argument has already been found in rootView's tree.
   */
  private FragmentMcErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView header, @NonNull LinearLayout infoContainer, @NonNull TextView infoText,
      @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.infoContainer = infoContainer;
    this.infoText = infoText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-specific layout params;
    // the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMcErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root for bind; attaching, when
    // asked for, happens through addView.
    View root = inflater.inflate(R.layout.fragment_mc_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcErrorBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run content, header, infoContainer, infoText, retryButton; the first null result
    // ends the block with id set to that view's resource id.
    missingId: {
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

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentMcErrorBinding((ConstraintLayout) rootView, content, header, infoContainer,
          infoText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used here to signal a layout that lacks a required view, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
