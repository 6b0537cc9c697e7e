/*
 * Gives direct references to the views of the swipeable chat-room row in row_chat_room, each
 * looked up once. inflate builds the layout detached, optionally adds it to the parent, then calls
 * bind. bind searches for fourteen required child ids in a fixed order and stops at the first one
 * missing by throwing NullPointerException with its resource name. Only when all fourteen are
 * found does it cast the root to SwipeRevealLayout and build the instance, so every field of a
 * returned binding is non-null.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.taltato.searcher.R;
import com.taltato.searcher.view.RoundedImageView;

public final class RowChatRoomBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout chatDataContainer;

  @NonNull
  public final LinearLayout firstRowContainer;

  @NonNull
  public final FrameLayout frontLayout;

  @NonNull
  public final AppCompatImageView importantBadge;

  @NonNull
  public final ImageView importantRoom;

  @NonNull
  public final TextView inactiveOrDeletedBadge;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final ImageView ownAdIndicator;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView primary;

  @NonNull
  public final RoundedImageView propertyAvatar;

  @NonNull
  public final ImageView removeRoom;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final TextView spamBadge;

  /**
   * Not found by id: bind sets it to the root view itself, the object getRoot also returns.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Private, so bind is the only way to get an instance, and it runs only after every lookup has
   * succeeded.
   */
  private RowChatRoomBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout chatDataContainer, @NonNull LinearLayout firstRowContainer,
      @NonNull FrameLayout frontLayout, @NonNull AppCompatImageView importantBadge,
      @NonNull ImageView importantRoom, @NonNull TextView inactiveOrDeletedBadge,
      @NonNull TextView lastMessage, @NonNull ImageView ownAdIndicator, @NonNull TextView price,
      @NonNull TextView primary, @NonNull RoundedImageView propertyAvatar,
      @NonNull ImageView removeRoom, @NonNull TextView secondary, @NonNull TextView spamBadge,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.chatDataContainer = chatDataContainer;
    this.firstRowContainer = firstRowContainer;
    this.frontLayout = frontLayout;
    this.importantBadge = importantBadge;
    this.importantRoom = importantRoom;
    this.inactiveOrDeletedBadge = inactiveOrDeletedBadge;
    this.lastMessage = lastMessage;
    this.ownAdIndicator = ownAdIndicator;
    this.price = price;
    this.primary = primary;
    this.propertyAvatar = propertyAvatar;
    this.removeRoom = removeRoom;
    this.secondary = secondary;
    this.spamBadge = spamBadge;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent for layout params or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would then
    // return the parent; this way bind always gets the row's own root, and parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.row_chat_room, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChatRoomBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Labeled block: each failed lookup breaks out with id still naming the missing view and skips
    // the return, so reaching the code after the block always means a failure.
    missingId: {
      id = R.id.chatDataContainer;
      // Searches below rootView for the id; the variable's type fixes the cast, so a view of
      // another class with this id throws ClassCastException instead of taking the missing path.
      ConstraintLayout chatDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatDataContainer == null) {
        break missingId;
      }

      id = R.id.firstRowContainer;
      LinearLayout firstRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstRowContainer == null) {
        break missingId;
      }

      id = R.id.frontLayout;
      FrameLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.importantBadge;
      AppCompatImageView importantBadge = ViewBindings.findChildViewById(rootView, id);
      if (importantBadge == null) {
        break missingId;
      }

      id = R.id.importantRoom;
      ImageView importantRoom = ViewBindings.findChildViewById(rootView, id);
      if (importantRoom == null) {
        break missingId;
      }

      id = R.id.inactiveOrDeletedBadge;
      TextView inactiveOrDeletedBadge = ViewBindings.findChildViewById(rootView, id);
      if (inactiveOrDeletedBadge == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.ownAdIndicator;
      ImageView ownAdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ownAdIndicator == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.propertyAvatar;
      RoundedImageView propertyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (propertyAvatar == null) {
        break missingId;
      }

      id = R.id.removeRoom;
      ImageView removeRoom = ViewBindings.findChildViewById(rootView, id);
      if (removeRoom == null) {
        break missingId;
      }

      id = R.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.spamBadge;
      TextView spamBadge = ViewBindings.findChildViewById(rootView, id);
      if (spamBadge == null) {
        break missingId;
      }

      // The root must be a SwipeRevealLayout; any other root throws ClassCastException here, after
      // all child lookups have passed.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new RowChatRoomBinding((SwipeRevealLayout) rootView, chatDataContainer,
          firstRowContainer, frontLayout, importantBadge, importantRoom,
          inactiveOrDeletedBadge, lastMessage, ownAdIndicator, price, primary, propertyAvatar,
          removeRoom, secondary, spamBadge, swipeLayout);
    }
    // Turns the numeric id into a readable name, such as "com.taltato.searcher:id/lastMessage",
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without lastMessage passes the first six lookups, breaks with id set to
    // R.id.lastMessage and throws with that name; getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
