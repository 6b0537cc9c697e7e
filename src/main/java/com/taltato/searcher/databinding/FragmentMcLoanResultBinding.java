/*
 * View binding for fragment_mc_loan_result, holding the root ConstraintLayout, the action and call
 * buttons, and the content and nfoText text views. inflate creates the layout and defers to bind.
 * bind checks the four ids in a fixed order and throws a NullPointerException naming the first one
 * not found. No binding object is ever made with a missing view.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

/**
 * Binds R.layout.fragment_mc_loan_result, the money check result for a purchase with a loan.
 */
public final class FragmentMcLoanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton callButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView nfoText;

  private FragmentMcLoanResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull AppCompatButton callButton, @NonNull TextView content, @NonNull TextView nfoText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.callButton = callButton;
    this.content = content;
    this.nfoText = nfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcLoanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout params; the add is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mc_loan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcLoanResultBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so on a break it names the missing view. Example: if
    // callButton is absent, actionButton is found, id becomes R.id.callButton, its lookup returns
    // null, and the message names callButton.
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      AppCompatButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nfoText;
      TextView nfoText = ViewBindings.findChildViewById(rootView, id);
      if (nfoText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws.
      return new FragmentMcLoanResultBinding((ConstraintLayout) rootView, actionButton, callButton, content, nfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
