/*
 * Declares the abstract data-binding type for dialog_rating_stars, exposing a title and two
 * TextViews used as positive and negative buttons, plus a bindable RatingDialogListener variable
 * named callback. Its constructor only stores views that a concrete subclass has resolved. The
 * static inflate and bind methods pass this layout's id to ViewDataBinding and cast the result.
 * The overloads without a component supply DataBindingUtil's default one.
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
import com.taltato.searcher.features.rating.RatingDialogListener;

public abstract class DialogRatingStarsBinding extends ViewDataBinding {
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  /**
   * Set through setCallback in a subclass and returned unchanged by getCallback. It is null until
   * a value is set.
   */
  @Bindable
  protected RatingDialogListener mCallback;

  protected DialogRatingStarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView negativeButton, TextView positiveButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  /**
   * Abstract, so the concrete binding can store the value and request a rebind of the views that
   * use it.
   */
  public abstract void setCallback(@Nullable RatingDialogListener callback);

  @Nullable
  public RatingDialogListener getCallback() {
    return mCallback;
  }

  @NonNull
  public static DialogRatingStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to inflation, so with true the root is added to the given parent
    // during inflation.
    return ViewDataBinding.<DialogRatingStarsBinding>inflateInternal(inflater, R.layout.dialog_rating_stars, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRatingStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must place getRoot() in a container.
    return ViewDataBinding.<DialogRatingStarsBinding>inflateInternal(inflater, R.layout.dialog_rating_stars, null, false, component);
  }

  public static DialogRatingStarsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingStarsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_rating_stars layout for the cast of the returned binding
    // to succeed.
    return (DialogRatingStarsBinding)bind(component, view, R.layout.dialog_rating_stars);
  }
}
