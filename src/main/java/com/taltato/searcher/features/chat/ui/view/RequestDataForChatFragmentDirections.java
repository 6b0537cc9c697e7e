/*
 * Supplies the navigation actions that leave the chat request-data screen: one local action to the
 * message screen, plus pass-through factories that return NavGraphDirections' global actions for
 * ad detail, search list, web view and feedback. ActionNavigateToMessage keeps its arguments in a
 * string-keyed map, filled by the constructor and chainable setters. getArguments turns that map
 * into a Bundle, and getActionId supplies the id that goes with it. The arguments are a required
 * messageArgs, an optional chatPushObject, and two optional flags that read as false when unset;
 * equals and hashCode cover all of them plus the action id.
 */
package com.taltato.searcher.features.chat.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject;

import java.io.Serializable;
import java.util.HashMap;

public class RequestDataForChatFragmentDirections {
  /**
   * Private so the class is used only through its static factories.
   */
  private RequestDataForChatFragmentDirections() {
  }

  @SuppressWarnings("unchecked")
  public static ActionNavigateToMessage actionNavigateToMessage(
      @Nullable ChatMessagePushObject chatPushObject, @NonNull MessageFragmentArguments messageArgs) {
    // chatPushObject may be null, but messageArgs must not be: the constructor throws
    // IllegalArgumentException for a null messageArgs.
    return new ActionNavigateToMessage(chatPushObject, messageArgs);
  }

  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @Nullable AdDetailArgs adDetailArgs) {
    // Each global action is built by NavGraphDirections, so its arguments and action id are
    // defined there, not here.
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @Nullable String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
      @NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionNavigateToMessage implements NavDirections {
    /**
     * Keyed by argument name. chatPushObject and messageArgs are present after construction, while
     * fromHidden and fromImportant appear only once their setter is called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigateToMessage(@Nullable ChatMessagePushObject chatPushObject,
        @NonNull MessageFragmentArguments messageArgs) {
      // Stored even when null, so the key exists and getArguments always writes a chatPushObject
      // entry.
      this.arguments.put("chatPushObject", chatPushObject);
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToMessage setChatPushObject(@Nullable ChatMessagePushObject chatPushObject) {
      this.arguments.put("chatPushObject", chatPushObject);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToMessage setMessageArgs(@NonNull MessageFragmentArguments messageArgs) {
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToMessage setFromHidden(boolean fromHidden) {
      // The boolean is boxed into the raw map, and setting false still adds the key, which equals
      // takes into account.
      this.arguments.put("fromHidden", fromHidden);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToMessage setFromImportant(boolean fromImportant) {
      this.arguments.put("fromImportant", fromImportant);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so changing the returned Bundle does not alter the
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("chatPushObject")) {
        ChatMessagePushObject chatPushObject = (ChatMessagePushObject) arguments.get("chatPushObject");
        // A null push object takes the Parcelable branch and is written as a null Parcelable. The
        // final branch throws only when the declared type implements neither interface.
        if (Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) || chatPushObject == null) {
          __result.putParcelable("chatPushObject", Parcelable.class.cast(chatPushObject));
        } else if (Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
          __result.putSerializable("chatPushObject", Serializable.class.cast(chatPushObject));
        } else {
          throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("messageArgs")) {
        MessageFragmentArguments messageArgs = (MessageFragmentArguments) arguments.get("messageArgs");
        if (Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) || messageArgs == null) {
          __result.putParcelable("messageArgs", Parcelable.class.cast(messageArgs));
        } else if (Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
          __result.putSerializable("messageArgs", Serializable.class.cast(messageArgs));
        } else {
          throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Absent flags are written as false, so the receiving side always finds both boolean keys.
      // For example, an action with only setFromHidden(true) yields fromHidden=true and
      // fromImportant=false.
      if (arguments.containsKey("fromHidden")) {
        boolean fromHidden = (boolean) arguments.get("fromHidden");
        __result.putBoolean("fromHidden", fromHidden);
      } else {
        __result.putBoolean("fromHidden", false);
      }
      if (arguments.containsKey("fromImportant")) {
        boolean fromImportant = (boolean) arguments.get("fromImportant");
        __result.putBoolean("fromImportant", fromImportant);
      } else {
        __result.putBoolean("fromImportant", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the action to the message screen. NavController pairs it with getArguments
      // when navigate is called with this object.
      return R.id.action_navigate_to_message;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChatMessagePushObject getChatPushObject() {
      return (ChatMessagePushObject) arguments.get("chatPushObject");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MessageFragmentArguments getMessageArgs() {
      return (MessageFragmentArguments) arguments.get("messageArgs");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromHidden() {
      // The containsKey test short-circuits before the cast, so an unset flag reads false instead
      // of unboxing a missing entry.
      return arguments.containsKey("fromHidden") && (boolean) arguments.get("fromHidden");
    }

    @SuppressWarnings("unchecked")
    public boolean getFromImportant() {
      return arguments.containsKey("fromImportant") && (boolean) arguments.get("fromImportant");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigateToMessage that = (ActionNavigateToMessage) object;
      // Key presence is compared as well as the values. So an action with setFromHidden(false) is
      // not equal to one whose flag was never set, even though both give the same Bundle, getter
      // results and hash code.
      if (arguments.containsKey("chatPushObject") != that.arguments.containsKey("chatPushObject")) {
        return false;
      }
      if (getChatPushObject() != null ? !getChatPushObject().equals(that.getChatPushObject()) : that.getChatPushObject() != null) {
        return false;
      }
      if (arguments.containsKey("messageArgs") != that.arguments.containsKey("messageArgs")) {
        return false;
      }
      if (getMessageArgs() != null ? !getMessageArgs().equals(that.getMessageArgs()) : that.getMessageArgs() != null) {
        return false;
      }
      if (arguments.containsKey("fromHidden") != that.arguments.containsKey("fromHidden")) {
        return false;
      }
      if (getFromHidden() != that.getFromHidden()) {
        return false;
      }
      if (arguments.containsKey("fromImportant") != that.arguments.containsKey("fromImportant")) {
        return false;
      }
      if (getFromImportant() != that.getFromImportant()) {
        return false;
      }
      // Action ids are compared too, though every instance of this class returns the same id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Folds each field in with multiplier 31: null objects add 0, and flags add 1 when true.
      // With a null push object, message hash m, fromHidden true and fromImportant false, the
      // steps give 31, then 961 + m, then 31(961 + m) + 1, then 31 times that, plus the action id
      // last.
      result = 31 * result + (getChatPushObject() != null ? getChatPushObject().hashCode() : 0);
      result = 31 * result + (getMessageArgs() != null ? getMessageArgs().hashCode() : 0);
      result = 31 * result + (getFromHidden() ? 1 : 0);
      result = 31 * result + (getFromImportant() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Prints the getter results, so unset flags appear as false.
      return "ActionNavigateToMessage(actionId=" + getActionId() + "){"
          + "chatPushObject=" + getChatPushObject()
          + ", messageArgs=" + getMessageArgs()
          + ", fromHidden=" + getFromHidden()
          + ", fromImportant=" + getFromImportant()
          + "}";
    }
  }
}
