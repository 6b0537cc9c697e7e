/*
 * Provides the navigation actions that lead away from the message screen as NavDirections objects,
 * each pairing a fixed action id from R.id with a Bundle of arguments. The static factories build
 * the three local actions, whose private constructors can be reached only through them, and pass
 * the four global actions straight to NavGraphDirections. Each local action keeps its arguments in
 * a raw HashMap. It rejects null for a non-null argument with IllegalArgumentException in both the
 * constructor and the setter, and it turns the map into a Bundle only when getArguments is called.
 * Setters return the same object, so arguments can be changed by chaining before getArguments
 * runs.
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
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData;

import java.io.Serializable;
import java.util.HashMap;

public class MessageFragmentDirections {
  /**
   * Private, because the class offers only static factories and nested action types.
   */
  private MessageFragmentDirections() {
  }

  @NonNull
  public static ActionNavigateToAdDetail actionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    return new ActionNavigateToAdDetail(adDetailArgs);
  }

  @NonNull
  public static ActionNavigateToRequestDataForChat actionNavigateToRequestDataForChat(
      @NonNull RequestDataForChatArguments requestDataForChatArguments) {
    return new ActionNavigateToRequestDataForChat(requestDataForChatArguments);
  }

  /**
   * from and authExplanationData may be null but requestCode may not; the null values are still
   * stored under their keys.
   */
  @NonNull
  public static ActionMessageToLogin actionMessageToLogin(@Nullable String from,
      @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
    return new ActionMessageToLogin(from, authExplanationData, requestCode);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
    // Returns the action object built by NavGraphDirections, so its action id and argument checks
    // are those of that class, not of this one.
    return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(@NonNull String model) {
    return NavGraphDirections.actionGlobalSearchList(model);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url, @NonNull String title,
      boolean needToolbar) {
    return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
    return NavGraphDirections.actionGlobalFeedback(from);
  }

  public static class ActionNavigateToAdDetail implements NavDirections {
    /**
     * Holds the single adDetailArgs entry, and getArguments writes it to the bundle under the same
     * key string.
     */
    @SuppressWarnings({"FieldCanBeLocal"})
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigateToAdDetail(@NonNull AdDetailArgs adDetailArgs) {
      // The @NonNull annotation does not stop a null at runtime, so this explicit check throws
      // before the map is touched.
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("adDetailArgs", adDetailArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToAdDetail setAdDetailArgs(@NonNull AdDetailArgs adDetailArgs) {
      if (adDetailArgs == null) {
        throw new IllegalArgumentException("Argument \"adDetailArgs\" is marked as non-null but was passed a null value.");
      }
      // Replaces the earlier value and returns this action for chaining.
      this.arguments.put("adDetailArgs", adDetailArgs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor and the setter both store this key, so the branch always runs.
      if (arguments.containsKey("adDetailArgs")) {
        AdDetailArgs adDetailArgs = (AdDetailArgs) arguments.get("adDetailArgs");
        // The branch follows the declared class AdDetailArgs, not the runtime value. A Parcelable
        // class is written with putParcelable and a Serializable-only class with putSerializable.
        // A class that is neither throws here, when the bundle is built rather than when the
        // action is constructed.
        if (Parcelable.class.isAssignableFrom(AdDetailArgs.class) || adDetailArgs == null) {
          __result.putParcelable("adDetailArgs", (Parcelable) Parcelable.class.cast(adDetailArgs));
        } else if (Serializable.class.isAssignableFrom(AdDetailArgs.class)) {
          __result.putSerializable("adDetailArgs", (Serializable) Serializable.class.cast(adDetailArgs));
        } else {
          throw new UnsupportedOperationException(AdDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public AdDetailArgs getAdDetailArgs() {
      return (AdDetailArgs) arguments.get("adDetailArgs");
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
      ActionNavigateToAdDetail that = (ActionNavigateToAdDetail) object;
      // Presence is compared first so that an absent key and a null value are told apart, then the
      // values with equals, then the action id.
      if (arguments.containsKey("adDetailArgs") != that.arguments.containsKey("adDetailArgs")) {
        return false;
      }
      if (getAdDetailArgs() != null ? !getAdDetailArgs().equals(that.getAdDetailArgs()) : that.getAdDetailArgs() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For an argument hash h and an action id a this gives 31 * (31 + h) + a, which is 961 + 31h
      // + a; with h = 0 the result is 961 + a.
      result = 31 * result + (getAdDetailArgs() != null ? getAdDetailArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToAdDetail(actionId=" + getActionId() + "){"
          + "adDetailArgs=" + getAdDetailArgs()
          + "}";
    }

    @Override
    public int getActionId() {
      // This is the id NavDirections reports for the action, and equals and hashCode both include
      // it.
      return R.id.action_navigate_to_ad_detail;
    }
  }

  public static class ActionNavigateToRequestDataForChat implements NavDirections {
    @SuppressWarnings({"FieldCanBeLocal"})
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigateToRequestDataForChat(
        @NonNull RequestDataForChatArguments requestDataForChatArguments) {
      // The same runtime null check as for adDetailArgs, made before the map is written.
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNavigateToRequestDataForChat setRequestDataForChatArguments(
        @NonNull RequestDataForChatArguments requestDataForChatArguments) {
      if (requestDataForChatArguments == null) {
        throw new IllegalArgumentException("Argument \"requestDataForChatArguments\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestDataForChatArguments", requestDataForChatArguments);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("requestDataForChatArguments")) {
        RequestDataForChatArguments requestDataForChatArguments = (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
        // Same declared-class choice as in ActionNavigateToAdDetail: Parcelable first, then
        // Serializable, otherwise UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RequestDataForChatArguments.class) || requestDataForChatArguments == null) {
          __result.putParcelable("requestDataForChatArguments", (Parcelable) Parcelable.class.cast(requestDataForChatArguments));
        } else if (Serializable.class.isAssignableFrom(RequestDataForChatArguments.class)) {
          __result.putSerializable("requestDataForChatArguments", (Serializable) Serializable.class.cast(requestDataForChatArguments));
        } else {
          throw new UnsupportedOperationException(RequestDataForChatArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public RequestDataForChatArguments getRequestDataForChatArguments() {
      return (RequestDataForChatArguments) arguments.get("requestDataForChatArguments");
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
      ActionNavigateToRequestDataForChat that = (ActionNavigateToRequestDataForChat) object;
      if (arguments.containsKey("requestDataForChatArguments") != that.arguments.containsKey("requestDataForChatArguments")) {
        return false;
      }
      if (getRequestDataForChatArguments() != null ? !getRequestDataForChatArguments().equals(that.getRequestDataForChatArguments()) : that.getRequestDataForChatArguments() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For an argument hash h and an action id a this yields 961 + 31h + a.
      result = 31 * result + (getRequestDataForChatArguments() != null ? getRequestDataForChatArguments().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigateToRequestDataForChat(actionId=" + getActionId() + "){"
          + "requestDataForChatArguments=" + getRequestDataForChatArguments()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_navigate_to_request_data_for_chat;
    }
  }

  public static class ActionMessageToLogin implements NavDirections {
    @SuppressWarnings({"FieldCanBeLocal"})
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMessageToLogin(@Nullable String from,
        @Nullable AuthExplanationData authExplanationData, @NonNull String requestCode) {
      // from and authExplanationData are stored even when they are null, so their keys exist and
      // getArguments writes them as null entries. requestCode is checked only after these two
      // puts, but a failed check means the object is never returned.
      this.arguments.put("from", from);
      this.arguments.put("authExplanationData", authExplanationData);
      if (requestCode == null) {
        throw new IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestCode", requestCode);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMessageToLogin setFrom(@Nullable String from) {
      // Accepts null without a check, unlike setRequestCode.
      this.arguments.put("from", from);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMessageToLogin setAuthExplanationData(
        @Nullable AuthExplanationData authExplanationData) {
      this.arguments.put("authExplanationData", authExplanationData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMessageToLogin setRequestCode(@NonNull String requestCode) {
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
      Bundle __result = new Bundle();
      // putString accepts null, so a null from is written as a key with a null value rather than
      // left out.
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("authExplanationData")) {
        AuthExplanationData authExplanationData = (AuthExplanationData) arguments.get("authExplanationData");
        // A null authExplanationData takes the putParcelable branch whatever the class implements,
        // since casting null succeeds.
        if (Parcelable.class.isAssignableFrom(AuthExplanationData.class) || authExplanationData == null) {
          __result.putParcelable("authExplanationData", (Parcelable) Parcelable.class.cast(authExplanationData));
        } else if (Serializable.class.isAssignableFrom(AuthExplanationData.class)) {
          __result.putSerializable("authExplanationData", (Serializable) Serializable.class.cast(authExplanationData));
        } else {
          throw new UnsupportedOperationException(AuthExplanationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // requestCode is never null here, because both the constructor and setRequestCode reject
      // null.
      if (arguments.containsKey("requestCode")) {
        String requestCode = (String) arguments.get("requestCode");
        __result.putString("requestCode", requestCode);
      }
      return __result;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Nullable
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Nullable
    public AuthExplanationData getAuthExplanationData() {
      return (AuthExplanationData) arguments.get("authExplanationData");
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public String getRequestCode() {
      return (String) arguments.get("requestCode");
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
      ActionMessageToLogin that = (ActionMessageToLogin) object;
      // Each of the three arguments is compared by key presence and then by null-safe equals; the
      // constructor stores all three keys, so the presence checks agree for any two instances.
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

    @Override
    public int hashCode() {
      int result = 1;
      // A null from or authExplanationData adds 0, and the action id is folded in last.
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getAuthExplanationData() != null ? getAuthExplanationData().hashCode() : 0);
      result = 31 * result + (getRequestCode() != null ? getRequestCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMessageToLogin(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", authExplanationData=" + getAuthExplanationData()
          + ", requestCode=" + getRequestCode()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_message_to_login;
    }
  }
}
