/*
 * Holds typed references to the views of the fragment_message layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Every factory ends
 * in ViewDataBinding: the inflate overloads call inflateInternal with R.layout.fragment_message,
 * and bind passes the view and layout id to ViewDataBinding.bind, then casts the result. The
 * constructor receives views that a subclass has already resolved and stores each one in a final
 * field, so the fields are fixed once construction ends. Four of the fields (errorLayout,
 * loadingLayout, loginLayout, messageToolbar) are bindings of included layouts rather than plain
 * views.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.searcher.R;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewFlipper chatViewFlipper;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView email;

  /**
   * A binding for an included layout, not a raw view; the views inside the include are reached
   * through its own fields.
   */
  @NonNull
  public final ViewListErrorBinding errorLayout;

  @NonNull
  public final TextView infoBox;

  @NonNull
  public final EditText input;

  @NonNull
  public final ConstraintLayout legalCard;

  @NonNull
  public final ImageView legalCardImage;

  @NonNull
  public final ConstraintLayout legalContent;

  @NonNull
  public final TextView legalTitle;

  @NonNull
  public final ViewProgressBarBinding loadingLayout;

  @NonNull
  public final ViewListNeedLoginBinding loginLayout;

  @NonNull
  public final TextView messageSeenState;

  @NonNull
  public final TextView messageState;

  @NonNull
  public final ToolbarChatMessageBinding messageToolbar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView seenIcon;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final TextView typingIndicator;

  /**
   * The first three arguments go straight to ViewDataBinding, where _localFieldCount sets how many
   * observable slots are tracked; the implementation below passes three, one per included binding
   * it watches.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ViewFlipper chatViewFlipper, ImageView deliveryIcon, View divider,
      TextView email, ViewListErrorBinding errorLayout, TextView infoBox, EditText input,
      ConstraintLayout legalCard, ImageView legalCardImage, ConstraintLayout legalContent,
      TextView legalTitle, ViewProgressBarBinding loadingLayout, ViewListNeedLoginBinding loginLayout,
      TextView messageSeenState, TextView messageState, ToolbarChatMessageBinding messageToolbar,
      TextView name, ConstraintLayout parent, TextView phone, ProgressBar progressBar,
      RecyclerView recyclerView, ImageView seenIcon, AppCompatImageView send,
      TextView typingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.chatViewFlipper = chatViewFlipper;
    this.deliveryIcon = deliveryIcon;
    this.divider = divider;
    this.email = email;
    this.errorLayout = errorLayout;
    this.infoBox = infoBox;
    this.input = input;
    this.legalCard = legalCard;
    this.legalCardImage = legalCardImage;
    this.legalContent = legalContent;
    this.legalTitle = legalTitle;
    this.loadingLayout = loadingLayout;
    this.loginLayout = loginLayout;
    this.messageSeenState = messageSeenState;
    this.messageState = messageState;
    this.messageToolbar = messageToolbar;
    this.name = name;
    this.parent = parent;
    this.phone = phone;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.seenIcon = seenIcon;
    this.send = send;
    this.typingIndicator = typingIndicator;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component, so callers
   * need not supply one.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with root null, the layout
    // params of the top element are not resolved against any parent.
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_message instead of inflating a new one.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id passed along selecting this binding type.
    return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
  }
}
