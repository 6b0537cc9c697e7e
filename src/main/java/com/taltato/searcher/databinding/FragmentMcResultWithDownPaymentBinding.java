/*
 * Binds the fragment_mc_result_with_down_payment layout: an AppCompatButton, five TextViews and a
 * LinearLayout under a ConstraintLayout root. inflate produces the view tree and passes it to
 * bind, which resolves the seven children in a fixed order. The returned holder's fields are final
 * and non-null.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

public final class FragmentMcResultWithDownPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id must be an AppCompatButton or a subclass; any other class fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView financialText;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView updateData;

  /**
   * Only bind calls this, once all seven lookups have returned non-null views.
   */
  private FragmentMcResultWithDownPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView content,
      @NonNull TextView financialText, @NonNull TextView header, @NonNull TextView info,
      @NonNull LinearLayout infoContainer, @NonNull TextView updateData) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.financialText = financialText;
    this.header = header;
    this.info = info;
    this.infoContainer = infoContainer;
    this.updateData = updateData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcResultWithDownPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMcResultWithDownPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root. With attachToParent true,
    // addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mc_result_with_down_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcResultWithDownPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A break skips the constructor and lands at the error code with id set to the failed lookup.
    // For example, a missing financialText leaves id at R.id.financialText even if later views are
    // missing too.
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.financialText;
      TextView financialText = ViewBindings.findChildViewById(rootView, id);
      if (financialText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.updateData;
      TextView updateData = ViewBindings.findChildViewById(rootView, id);
      if (updateData == null) {
        break missingId;
      }

      // ClassCastException here means the layout's top element is not a ConstraintLayout.
      return new FragmentMcResultWithDownPaymentBinding((ConstraintLayout) rootView, actionButton,
          content, financialText, header, info, infoContainer, updateData);
    }
    // Turns the numeric id into its package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
