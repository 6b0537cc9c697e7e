/*
 * Declares the views and two binding variables, an item and an isLastMessage flag, for the
 * row_chat_message_own layout, plus static factories that inflate the layout or wrap an existing
 * view. The factories pass the layout id to ViewDataBinding and cast the result to this type. The
 * setters for both variables are left to a subclass, and the getters read the protected fields
 * back.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem;

public abstract class RowChatMessageOwnBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView deliveryError;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageDeliveredDate;

  @NonNull
  public final ProgressBar reloadProgressBar;

  /**
   * Source of the message text; null until setItem runs.
   */
  @Bindable
  protected OwnMessageItem mItem;

  /**
   * False until a subclass setter stores a value; getIsLastMessage returns it as is.
   */
  @Bindable
  protected boolean mIsLastMessage;

  /**
   * Views arrive already looked up and are stored as given; the local field count goes to the base
   * class for tracking observables.
   */
  protected RowChatMessageOwnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView deliveryError, ImageView errorIcon, TextView message,
      TextView messageDeliveredDate, ProgressBar reloadProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.deliveryError = deliveryError;
    this.errorIcon = errorIcon;
    this.message = message;
    this.messageDeliveredDate = messageDeliveredDate;
    this.reloadProgressBar = reloadProgressBar;
  }

  public abstract void setItem(@Nullable OwnMessageItem item);

  @Nullable
  public OwnMessageItem getItem() {
    return mItem;
  }

  /**
   * Takes a primitive, so unlike the item this variable can never be null.
   */
  public abstract void setIsLastMessage(boolean isLastMessage);

  public boolean getIsLastMessage() {
    return mIsLastMessage;
  }

  /**
   * Uses the default component; root supplies layout params and becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static RowChatMessageOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageOwnBinding>inflateInternal(inflater, R.layout.row_chat_message_own, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row comes back detached and has no layout params from a
   * container.
   */
  @NonNull
  public static RowChatMessageOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageOwnBinding>inflateInternal(inflater, R.layout.row_chat_message_own, null, false, component);
  }

  /**
   * Expects the root of a view inflated from row_chat_message_own, since the overload below binds
   * against that layout id.
   */
  @NonNull
  public static RowChatMessageOwnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOwnBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowChatMessageOwnBinding)bind(component, view, R.layout.row_chat_message_own);
  }
}
