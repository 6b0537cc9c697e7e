/*
 * Declares the views and the item variable of the row_chat_message_other layout, plus static
 * factories that either inflate that layout or wrap a view already inflated from it. Each factory
 * passes the layout id to ViewDataBinding's inflateInternal or bind and casts the result to this
 * type, while setItem is left to a subclass.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem;
import com.taltato.searcher.view.RoundedImageView;

public abstract class RowChatMessageOtherBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageDeliveredDate;

  @NonNull
  public final FrameLayout textBox;

  /**
   * Holds the item whose message the row shows; null until setItem runs, and getItem reads it back
   * unchanged.
   */
  @Bindable
  protected OtherMessageItem mItem;

  /**
   * Receives views that the subclass has already found and stores them; the local field count
   * tells the base class how many observable objects it may track.
   */
  protected RowChatMessageOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatar, CardView cardView, TextView message, TextView messageDeliveredDate,
      FrameLayout textBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cardView = cardView;
    this.message = message;
    this.messageDeliveredDate = messageDeliveredDate;
    this.textBox = textBox;
  }

  /**
   * An implementation must store the item and schedule a rebind so the row's text follows the new
   * value.
   */
  public abstract void setItem(@Nullable OtherMessageItem item);

  @Nullable
  public OtherMessageItem getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; root supplies layout params and becomes the parent only
   * when attachToRoot is true.
   */
  @NonNull
  public static RowChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageOtherBinding>inflateInternal(inflater, R.layout.row_chat_message_other, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row comes back detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static RowChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowChatMessageOtherBinding>inflateInternal(inflater, R.layout.row_chat_message_other, null, false, component);
  }

  /**
   * Expects the root of a view inflated from row_chat_message_other, because the overload below
   * binds against that layout id.
   */
  @NonNull
  public static RowChatMessageOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowChatMessageOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowChatMessageOtherBinding)bind(component, view, R.layout.row_chat_message_other);
  }
}
