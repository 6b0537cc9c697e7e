/*
 * View binding for fragment_mc_down_payment. inflate builds the view tree and passes it to bind,
 * which looks up the action button, header and nfoText children by id. The found views are held as
 * final fields next to the root ConstraintLayout. bind throws a NullPointerException naming the
 * first id it cannot find, so a layout change that removes or renames one of these views fails on
 * the first inflation.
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
 * Binds R.layout.fragment_mc_down_payment, the money check result for a purchase with down payment.
 */
public final class FragmentMcDownPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView nfoText;

  private FragmentMcDownPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull TextView header, @NonNull TextView nfoText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.header = header;
    this.nfoText = nfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcDownPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the parent only supplies layout params; the add is done
    // explicitly below, and a null parent throws there when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mc_down_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcDownPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, which
    // the exception below reports.
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nfoText;
      TextView nfoText = ViewBindings.findChildViewById(rootView, id);
      if (nfoText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMcDownPaymentBinding((ConstraintLayout) rootView, actionButton, header, nfoText);
    }
    // getResourceName gives the id's full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
