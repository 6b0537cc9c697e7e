/*
 * Declares the abstract data-binding type for dialog_rating_review: four TextViews, two of which
 * act as positive and negative buttons, plus a bindable ReviewDialogListener variable. A concrete
 * subclass supplies setListener and wires clicks on the buttons to the listener. The static
 * inflate and bind methods pass the layout id to ViewDataBinding and cast the result. Overloads
 * without a component use DataBindingUtil's default one.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.features.rating.ReviewDialogListener;

public abstract class DialogRatingReviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Written only through setListener in a subclass and read back unchanged by getListener. It is
   * null until a listener is set.
   */
  @Bindable
  protected ReviewDialogListener mListener;

  protected DialogRatingReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView negativeButton, TextView positiveButton, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * Implementations store the listener and request a rebind. In DialogRatingReviewBindingImpl,
   * null is accepted and makes button clicks do nothing.
   */
  public abstract void setListener(@Nullable ReviewDialogListener listener);

  @Nullable
  public ReviewDialogListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to inflation, so with true the root is added to the given parent
    // during inflation.
    return ViewDataBinding.<DialogRatingReviewBinding>inflateInternal(inflater, R.layout.dialog_rating_review, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRatingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must place getRoot() in a container.
    return ViewDataBinding.<DialogRatingReviewBinding>inflateInternal(inflater, R.layout.dialog_rating_review, null, false, component);
  }

  public static DialogRatingReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_rating_review layout for the cast of the returned binding
    // to succeed.
    return (DialogRatingReviewBinding)bind(component, view, R.layout.dialog_rating_review);
  }
}
