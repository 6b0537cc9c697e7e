/*
 * Builds the navigation actions available from the chat rooms list. Three actions without
 * arguments are plain ActionOnlyNavDirections, and four global actions delegate to
 * NavGraphDirections. Two nested classes carry arguments: ActionNavMessagesToMessage for opening a
 * conversation and ActionNavMessagesToLogin for the login screen. Each nested class keeps its
 * arguments in an untyped map. getArguments() turns the map into a Bundle, and getActionId() names
 * the action. Setters return this, so optional values can be chained onto the factory result
 * before navigating.
 */
package com.taltato.searcher.features.chat.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;
import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject;

import java.io.Serializable;
import java.util.HashMap;

public class ChatRoomsFragmentDirections {
  private ChatRoomsFragmentDirections() {
  }

  /**
   * Requires messageArgs and accepts a null push object. fromHidden and fromImportant start unset
   * and read as false until their setters are called.
   */
  @NonNull
  public static ActionNavMessagesToMessage actionNavMessagesToMessage(
      @Nullable ChatMessagePushObject chatPushObject, @NonNull MessageFragmentArguments messageArgs) {
    return new ActionNavMessagesToMessage(chatPushObject,messageArgs);
  }

  @NonNull
  public static NavDirections actionNavMessagesToHiddenMessages() {
    return new ActionOnlyNavDirections(R.id.action_nav_messages_to_hidden_messages);
  }

  @NonNull
  public static NavDirections actionNavMessagesToImportantMessages() {
    return new ActionOnlyNavDirections(R.id.action_nav_messages_to_important_messages);
  }

  @NonNull
  public static NavDirections actionNavMessagesToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_messages_to_nav_home);
  }

  /**
   * Only requestCode is checked for null by the constructor; from and authExplanationData are
   * stored as given.
   */
  @NonNull
  public static ActionNavMessagesToLogin actionNavMessagesToLogin(@NonNull String from,
      @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionNavMessagesToLogin(from,authExplanationData,requestCode);
  }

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
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
      @NonNull String url, @NonNull String title, boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url,title,needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@Nullable String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionNavMessagesToMessage implements NavDirections {
    /**
     * chatPushObject and messageArgs are present after construction, while fromHidden and
     * fromImportant appear only once their setters run.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavMessagesToMessage(@Nullable ChatMessagePushObject chatPushObject,
        @NonNull MessageFragmentArguments messageArgs) {
      // chatPushObject is stored before the messageArgs check, but a failed check throws out of
      // the constructor, so no half-built instance is returned.
      this.arguments.put("chatPushObject", chatPushObject);
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
    }

    /**
     * Accepts null, replacing any earlier push object with a null entry.
     */
    @NonNull
    public ActionNavMessagesToMessage setChatPushObject(@Nullable ChatMessagePushObject chatPushObject) {
      this.arguments.put("chatPushObject", chatPushObject);
      return this;
    }

    /**
     * Rejects null the same way the constructor does, so messageArgs stays non-null across every
     * setter.
     */
    @NonNull
    public ActionNavMessagesToMessage setMessageArgs(@NonNull MessageFragmentArguments messageArgs) {
      if (messageArgs == null) {
        throw new IllegalArgumentException("Argument \"messageArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("messageArgs", messageArgs);
      return this;
    }

    /**
     * Stores a boxed Boolean. getFromHidden and getArguments unbox it, and both use false while
     * the key is absent.
     */
    @NonNull
    public ActionNavMessagesToMessage setFromHidden(boolean fromHidden) {
      this.arguments.put("fromHidden", fromHidden);
      return this;
    }

    @NonNull
    public ActionNavMessagesToMessage setFromImportant(boolean fromImportant) {
      this.arguments.put("fromImportant", fromImportant);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call. Object arguments go in as Parcelable or Serializable
      // according to their declared class. The two flags are always written, defaulting to false,
      // so the bundle always contains them.
      Bundle __result = new Bundle();
      if (arguments.containsKey("chatPushObject")) {
        ChatMessagePushObject chatPushObject = (ChatMessagePushObject) arguments.get("chatPushObject");
        // A null push object is written through putParcelable whatever its class, which leaves the
        // key present with a null value.
        if (Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) || chatPushObject == null) {
          __result.putParcelable("chatPushObject", (Parcelable) Parcelable.class.cast(chatPushObject));
        } else if (Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
          __result.putSerializable("chatPushObject", (Serializable) Serializable.class.cast(chatPushObject));
        } else {
          throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // messageArgs is present after construction, so this branch always runs, following the same
      // steps as the push object.
      if (arguments.containsKey("messageArgs")) {
        MessageFragmentArguments messageArgs = (MessageFragmentArguments) arguments.get("messageArgs");
        if (Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) || messageArgs == null) {
          __result.putParcelable("messageArgs", (Parcelable) Parcelable.class.cast(messageArgs));
        } else if (Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
          __result.putSerializable("messageArgs", (Serializable) Serializable.class.cast(messageArgs));
        } else {
          throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // An unset fromHidden is still written as false, matching what getFromHidden reports.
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
    @IdRes
    public int getActionId() {
      // equals and hashCode include this constant, so the action id takes part in comparisons.
      return R.id.action_nav_messages_to_message;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public ChatMessagePushObject getChatPushObject() {
      return (ChatMessagePushObject) arguments.get("chatPushObject");
    }

    /**
     * Never null, since both the constructor and setMessageArgs reject null.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public MessageFragmentArguments getMessageArgs() {
      return (MessageFragmentArguments) arguments.get("messageArgs");
    }

    /**
     * The stored value comes from a primitive boolean parameter, so this cast never unboxes a
     * null.
     */
    @SuppressWarnings("unchecked")
    public boolean getFromHidden() {
      return arguments.containsKey("fromHidden") ? (boolean) arguments.get("fromHidden") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromImportant() {
      return arguments.containsKey("fromImportant") ? (boolean) arguments.get("fromImportant") : false;
    }

    /**
     * Compares key presence and the action id as well as argument values. An action with
     * fromHidden set explicitly to false is therefore not equal to one where it was never set,
     * although both read false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMessagesToMessage that = (ActionNavMessagesToMessage) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Flags add 1 or 0, and the action id is mixed in last. With both objects null and both flags
     * false, the value before the id is 31*31*31*31 = 923521, which is then multiplied by 31 and
     * added to the id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChatPushObject() != null ? getChatPushObject().hashCode() : 0);
      result = 31 * result + (getMessageArgs() != null ? getMessageArgs().hashCode() : 0);
      result = 31 * result + (getFromHidden() ? 1 : 0);
      result = 31 * result + (getFromImportant() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reports getter values, so an unset flag shows as false.
     */
    @Override
    public String toString() {
      return "ActionNavMessagesToMessage(actionId=" + getActionId() + "){"
          + "chatPushObject=" + getChatPushObject()
          + ", messageArgs=" + getMessageArgs()
          + ", fromHidden=" + getFromHidden()
          + ", fromImportant=" + getFromImportant()
          + "}";
    }
  }

  /**
   * Carries from, authExplanationData and requestCode for the login action. The constructor puts
   * all three keys and no setter removes one, so getArguments writes each of them.
   */
  public static class ActionNavMessagesToLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavMessagesToLogin(@NonNull String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    /**
     * Stores the value as given.
     */
    @NonNull
    public ActionNavMessagesToLogin setFrom(@NonNull String from) {
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionNavMessagesToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    /**
     * Rejects null like the constructor does, keeping requestCode non-null for getRequestCode.
     */
    @NonNull
    public ActionNavMessagesToLogin setRequestCode(@NonNull String requestCode) {
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Unlike ActionNavMessagesToMessage, writes nothing for an absent key; every key is present
      // here anyway. The keys match the ones AuthFragmentCArgs.fromBundle reads, so fromBundle on
      // this bundle gets the same values back.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // A null authExplanationData still creates the key with a null value through
        // putParcelable.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __result.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __result.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __result.putString("requestCode", requestCode);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_nav_messages_to_login;
    }

    /**
     * Returns whatever the factory or setFrom stored.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
    }

    /**
     * Since all three keys are always present, the presence checks always pass here, and equality
     * comes down to the argument values and the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavMessagesToLogin that = (ActionNavMessagesToLogin) object;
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
     * Uses the same 31-based mixing as ActionNavMessagesToMessage, with a null authExplanationData
     * adding 0 before the action id is mixed in.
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
      return "ActionNavMessagesToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }
  }
}
