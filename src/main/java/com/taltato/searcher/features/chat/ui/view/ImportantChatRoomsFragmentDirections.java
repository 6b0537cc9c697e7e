/*
 * Builds the navigation requests that leave the important chat rooms screen, with static factories
 * returning NavDirections objects. The message and login actions hold their values in a private
 * map, take changes through setters that return the same object, and turn the map into a Bundle
 * when getArguments() is called. For the message action an unset fromHidden becomes false and an
 * unset fromImportant becomes true. The home action has an ID only, and the four global actions
 * are forwarded to NavGraphDirections.
 */
package com.taltato.searcher.features.chat.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;
import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject;

import java.io.Serializable;
import java.util.HashMap;

public class ImportantChatRoomsFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factories.
   */
  private ImportantChatRoomsFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException through the constructor when messageArgs is null; a null
   * chatPushObject is accepted and kept.
   */
  @NonNull
  public static ActionImportantMessagesToMessage actionImportantMessagesToMessage(
      @NonNull MessageFragmentArguments messageArgs, ChatMessagePushObject chatPushObject) {
    return new ActionImportantMessagesToMessage(messageArgs, chatPushObject);
  }

  /**
   * The returned ActionOnlyNavDirections holds the home action ID and an empty bundle.
   */
  @NonNull
  public static NavDirections actionImportantMessagesToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_important_messages_to_nav_home);
  }

  /**
   * Only requestCode is checked for null; from and authExplanationData are stored as given.
   */
  @NonNull
  public static ActionImportantMessagesToLogin actionImportantMessagesToLogin(String from,
      AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionImportantMessagesToLogin(from, authExplanationData, requestCode);
  }

  /**
   * Forwards to NavGraphDirections and returns its object as is; the next three factories do the
   * same for search list, web view and feedback.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
      @NonNull AdDetailArgs adDetailArgs) {
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
      @NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
      String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
      @NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  /**
   * Moves to the message screen. Its flag defaults are the reverse of the hidden rooms direction,
   * so a bare factory result carries fromHidden=false and fromImportant=true.
   */
  public static class ActionImportantMessagesToMessage implements NavDirections {
    /**
     * Raw map keyed by argument name; containsKey marks a value as supplied, so a stored null is
     * not the same as an absent key.
     */
    private final HashMap arguments = new HashMap();

    private ActionImportantMessagesToMessage(@NonNull MessageFragmentArguments messageArgs,
        ChatMessagePushObject chatPushObject) {
      // Rejecting null here and in setMessageArgs keeps getMessageArgs() within its @NonNull
      // contract.
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
      // Putting a null still creates the key, which makes getArguments() emit a null
      // chatPushObject entry.
      this.arguments.put("chatPushObject", chatPushObject);
    }

    @NonNull
    public ActionImportantMessagesToMessage setMessageArgs(
        @NonNull MessageFragmentArguments messageArgs) {
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
      return this;
    }

    /**
     * Until this is called the key stays absent, and the getter and the bundle report false.
     */
    @NonNull
    public ActionImportantMessagesToMessage setFromHidden(boolean fromHidden) {
      this.arguments.put("fromHidden", fromHidden);
      return this;
    }

    /**
     * Passing false here is the only way for this direction to send fromImportant=false, since its
     * default is true.
     */
    @NonNull
    public ActionImportantMessagesToMessage setFromImportant(boolean fromImportant) {
      this.arguments.put("fromImportant", fromImportant);
      return this;
    }

    @NonNull
    public ActionImportantMessagesToMessage setChatPushObject(
        ChatMessagePushObject chatPushObject) {
      this.arguments.put("chatPushObject", chatPushObject);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Each call rebuilds the Bundle from the current map, so it reflects every setter call made
      // so far.
      Bundle __result = new Bundle();
      if (arguments.containsKey("messageArgs")) {
        MessageFragmentArguments messageArgs = (MessageFragmentArguments) arguments.get("messageArgs");
        // A null value or a Parcelable class goes through putParcelable, and a Serializable class
        // goes through putSerializable. For any other type with a non-null value the bundle cannot
        // be built, and UnsupportedOperationException is thrown.
        if (Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) || messageArgs == null) {
          __result.putParcelable("messageArgs", (Parcelable) Parcelable.class.cast(messageArgs));
        } else if (Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
          __result.putSerializable("messageArgs", (Serializable) Serializable.class.cast(messageArgs));
        } else {
          throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Both flags are always written, defaults included: unset here means fromHidden=false and
      // fromImportant=true.
      if (arguments.containsKey("fromHidden")) {
        // Unboxes the Boolean that the setter put in the map.
        boolean fromHidden = (boolean) arguments.get("fromHidden");
        __result.putBoolean("fromHidden", fromHidden);
      } else {
        __result.putBoolean("fromHidden", false);
      }
      if (arguments.containsKey("fromImportant")) {
        boolean fromImportant = (boolean) arguments.get("fromImportant");
        __result.putBoolean("fromImportant", fromImportant);
      } else {
        __result.putBoolean("fromImportant", true);
      }
      // This key is present on every instance, because the constructor puts it and nothing removes
      // it.
      if (arguments.containsKey("chatPushObject")) {
        ChatMessagePushObject chatPushObject = (ChatMessagePushObject) arguments.get("chatPushObject");
        if (Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) || chatPushObject == null) {
          __result.putParcelable("chatPushObject", (Parcelable) Parcelable.class.cast(chatPushObject));
        } else if (Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
          __result.putSerializable("chatPushObject", (Serializable) Serializable.class.cast(chatPushObject));
        } else {
          throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Never null: both entry points for messageArgs reject null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public MessageFragmentArguments getMessageArgs() {
      return (MessageFragmentArguments) arguments.get("messageArgs");
    }

    /**
     * Unset reads as false, the same value getArguments() writes for this flag.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromHidden() {
      return arguments.containsKey("fromHidden") ? (boolean) arguments.get("fromHidden") : false;
    }

    /**
     * Without a stored fromImportant this gives the default, true, as the bundle from
     * getArguments() does.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromImportant() {
      return arguments.containsKey("fromImportant") ? (boolean) arguments.get("fromImportant") : true;
    }

    /**
     * Null only if null was passed to the factory or to setChatPushObject.
     */
    @SuppressWarnings("unchecked")
    public ChatMessagePushObject getChatPushObject() {
      return (ChatMessagePushObject) arguments.get("chatPushObject");
    }

    /**
     * Compares presence, then value, for each key. Calling setFromImportant(true) on one copy and
     * nothing on another makes them unequal, although getFromImportant() and the bundles agree.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionImportantMessagesToMessage that = (ActionImportantMessagesToMessage) object;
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
      if (arguments.containsKey("chatPushObject") != that.arguments.containsKey("chatPushObject")) {
        return false;
      }
      if (getChatPushObject() != null ? !getChatPushObject().equals(that.getChatPushObject()) : that.getChatPushObject() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Presence is left out, which keeps hashes equal for equal objects. With default flags and no
     * push object the result is ((((31 + m) * 31) * 31 + 1) * 31) * 31 + id, where m is the
     * messageArgs hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMessageArgs() != null ? getMessageArgs().hashCode() : 0);
      result = 31 * result + (getFromHidden() ? 1 : 0);
      result = 31 * result + (getFromImportant() ? 1 : 0);
      result = 31 * result + (getChatPushObject() != null ? getChatPushObject().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Uses the getters, so unset flags appear with their defaults.
     */
    @Override
    public String toString() {
      return "ActionImportantMessagesToMessage(actionId=" + getActionId() + "){"
          + "messageArgs=" + getMessageArgs()
          + ", fromHidden=" + getFromHidden()
          + ", fromImportant=" + getFromImportant()
          + ", chatPushObject=" + getChatPushObject()
          + "}";
    }

    /**
     * Fixed action ID of this move; part of equals() and hashCode().
     */
    @Override
    public int getActionId() {
      return R.id.action_important_messages_to_message;
    }
  }

  /**
   * Moves to the login screen; requestCode must be non-null, and the other two arguments may be
   * null.
   */
  public static class ActionImportantMessagesToLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionImportantMessagesToLogin(String from,
        AuthExplanationData authExplanationData, @NonNull String requestCode) {
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      // If this throws, the earlier puts are lost along with the object, so placing the check
      // after them has no visible effect.
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    /**
     * Accepts null, which getArguments() then writes as a null string under from.
     */
    @NonNull
    public ActionImportantMessagesToLogin setFrom(String from) {
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionImportantMessagesToLogin setAuthExplanationData(
        AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    @NonNull
    public ActionImportantMessagesToLogin setRequestCode(@NonNull String requestCode) {
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // All three keys are put by the constructor, so these presence tests pass for every
      // instance.
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // A null value or a Parcelable type uses putParcelable, a Serializable type uses
        // putSerializable, and any other type throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __result.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __result.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The value is never null here, since the constructor and setRequestCode reject null.
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __result.putString("requestCode", requestCode);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionImportantMessagesToLogin that = (ActionImportantMessagesToLogin) object;
      // Both objects hold every key, so the presence checks never fail; the outcome rests on the
      // value comparisons.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("authExplanationData") != that.arguments.containsKey("authExplanationData")) {
        return false;
      }
      if (getAuthExplanationData() != null ? !getAuthExplanationData().equals(that.getAuthExplanationData()) : that.getAuthExplanationData() != null) {
        return false;
      }
      if (arguments.containsKey("requestCode") != that.arguments.containsKey("requestCode")) {
        return false;
      }
      if (getRequestCode() != null ? !getRequestCode().equals(that.getRequestCode()) : that.getRequestCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 31 and adds that field's hash, using 0 for
     * null, then adds the action ID. With from and authExplanationData null and a requestCode hash
     * of q, this gives (29791 + q) * 31 + id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionImportantMessagesToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }

    /**
     * Fixed login action ID, included in equals() and hashCode().
     */
    @Override
    public int getActionId() {
      return R.id.action_important_messages_to_login;
    }
  }
}
