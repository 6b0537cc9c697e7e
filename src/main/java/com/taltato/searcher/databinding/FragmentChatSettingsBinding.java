/*
 * Gives typed, non-null access to the views of the fragment_chat_settings layout. Both inflate
 * methods end in bind, which finds each child by id and builds the holder only when all seven are
 * present. bind can also be called directly on a tree inflated elsewhere. getRoot returns the top
 * view for a fragment to display.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

public final class FragmentChatSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final SwitchCompat enableNotifications;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView notificationSettingsLabel;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final ConstraintLayout settingsContainer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the final fields
   * keep each binding tied to one view tree.
   */
  private FragmentChatSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull SwitchCompat enableNotifications, @NonNull TextView headerTitle,
      @NonNull EditText nameField, @NonNull TextView notificationSettingsLabel,
      @NonNull View separatorLine, @NonNull ConstraintLayout settingsContainer) {
    this.rootView = rootView;
    this.close = close;
    this.enableNotifications = enableNotifications;
    this.headerTitle = headerTitle;
    this.nameField = nameField;
    this.notificationSettingsLabel = notificationSettingsLabel;
    this.separatorLine = separatorLine;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to it, but never attaches here. With
    // attachToRoot false the inflater returns the new view itself, which bind needs, and addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_chat_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block past the constructor. id keeps the last id tried,
    // so the code after the block knows which view was absent.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.enableNotifications;
      SwitchCompat enableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (enableNotifications == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.notificationSettingsLabel;
      TextView notificationSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsLabel == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      ConstraintLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise this throws
      // ClassCastException instead of the missing-view exception.
      return new FragmentChatSettingsBinding((ConstraintLayout) rootView, close, enableNotifications,
          headerTitle, nameField, notificationSettingsLabel, separatorLine, settingsContainer);
    }
    // Example: with close and enableNotifications found but headerTitle absent, id is
    // R.id.headerTitle and the message ends in its full name, of the form package:id/headerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
