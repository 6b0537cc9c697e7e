/*
 * Holds the four navigation arguments of the message screen in one raw HashMap keyed by argument
 * name, and converts them between that map, an Android Bundle and a SavedStateHandle. fromBundle
 * and fromSavedStateHandle read an incoming set: they require chatPushObject and messageArgs, and
 * default fromHidden and fromImportant to false. The typed getters then cast entries back out.
 * toBundle and toSavedStateHandle write the same keys the readers look for, so a round trip
 * through either container gives back an equal instance. The nested Builder fills its own map and
 * build hands it to the private constructor, which copies it, and nothing changes an instance's
 * map once it has been returned.
 */
package com.taltato.searcher.features.chat.ui.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject;

import java.io.Serializable;
import java.util.HashMap;

public class MessageFragmentArgs implements NavArgs {
  @SuppressWarnings({"FieldCanBeLocal"})
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map before returning the instance.
   */
  private MessageFragmentArgs() {
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  private MessageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public static MessageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MessageFragmentArgs __result = new MessageFragmentArgs();
    // Setting the app's class loader lets the bundle find the app's own classes when bundle.get
    // unmarshals chatPushObject and messageArgs below.
    bundle.setClassLoader(MessageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chatPushObject")) {
      // The test looks at the declared class, not at the stored value, so it passes or fails the
      // same way for every bundle.
      if (!Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) && !Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
        throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ChatMessagePushObject chatPushObject;
      // A key that is present but holds null is stored as null here; only an absent key reaches
      // the exception in the else branch.
      chatPushObject = (ChatMessagePushObject) bundle.get("chatPushObject");
      __result.arguments.put("chatPushObject", chatPushObject);
    } else {
      throw new IllegalArgumentException("Required argument \"chatPushObject\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("messageArgs")) {
      if (!Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) && !Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
        throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      MessageFragmentArguments messageArgs;
      messageArgs = (MessageFragmentArguments) bundle.get("messageArgs");
      __result.arguments.put("messageArgs", messageArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"messageArgs\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("fromHidden")) {
      boolean fromHidden;
      // Bundle.getBoolean returns false when the value under the key is not a boolean.
      fromHidden = bundle.getBoolean("fromHidden");
      __result.arguments.put("fromHidden", fromHidden);
    } else {
      // An absent flag defaults to false, so all four keys are in the map when this method
      // returns.
      __result.arguments.put("fromHidden", false);
    }
    if (bundle.containsKey("fromImportant")) {
      boolean fromImportant;
      fromImportant = bundle.getBoolean("fromImportant");
      __result.arguments.put("fromImportant", fromImportant);
    } else {
      __result.arguments.put("fromImportant", false);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @NonNull
  public static MessageFragmentArgs fromSavedStateHandle(
        @NonNull SavedStateHandle savedStateHandle) {
    MessageFragmentArgs __result = new MessageFragmentArgs();
    // Unlike fromBundle, there is no class loader step and no Parcelable or Serializable check;
    // the value is taken as the handle stores it, through the generic get.
    if (savedStateHandle.contains("chatPushObject")) {
      ChatMessagePushObject chatPushObject;
      chatPushObject = savedStateHandle.get("chatPushObject");
      __result.arguments.put("chatPushObject", chatPushObject);
    } else {
      throw new IllegalArgumentException("Required argument \"chatPushObject\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("messageArgs")) {
      MessageFragmentArguments messageArgs;
      messageArgs = savedStateHandle.get("messageArgs");
      __result.arguments.put("messageArgs", messageArgs);
    } else {
      throw new IllegalArgumentException("Required argument \"messageArgs\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("fromHidden")) {
      boolean fromHidden;
      // The handle's get is generic, so the stored Boolean is unboxed as it is assigned to the
      // local.
      fromHidden = savedStateHandle.get("fromHidden");
      __result.arguments.put("fromHidden", fromHidden);
    } else {
      __result.arguments.put("fromHidden", false);
    }
    if (savedStateHandle.contains("fromImportant")) {
      boolean fromImportant;
      fromImportant = savedStateHandle.get("fromImportant");
      __result.arguments.put("fromImportant", fromImportant);
    } else {
      __result.arguments.put("fromImportant", false);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @NonNull
  public ChatMessagePushObject getChatPushObject() {
    // Returns exactly what a reader or the Builder stored; a key stored with null gives null.
    return (ChatMessagePushObject) arguments.get("chatPushObject");
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @NonNull
  public MessageFragmentArguments getMessageArgs() {
    return (MessageFragmentArguments) arguments.get("messageArgs");
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  public boolean getFromHidden() {
    // The unboxing cast needs the key to be present. fromBundle, fromSavedStateHandle and the
    // Builder always store it.
    return (boolean) arguments.get("fromHidden");
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  public boolean getFromImportant() {
    return (boolean) arguments.get("fromImportant");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("chatPushObject")) {
      ChatMessagePushObject chatPushObject = (ChatMessagePushObject) arguments.get("chatPushObject");
      // The branch follows the declared class. If ChatMessagePushObject is Parcelable, the value
      // goes through putParcelable; if it is only Serializable, it goes through putSerializable. A
      // null value always takes the first branch, because casting null succeeds for any type and
      // putParcelable then records the key with a null value.
      if (Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) || chatPushObject == null) {
        __result.putParcelable("chatPushObject", (Parcelable) Parcelable.class.cast(chatPushObject));
      } else if (Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
        __result.putSerializable("chatPushObject", (Serializable) Serializable.class.cast(chatPushObject));
      } else {
        throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("messageArgs")) {
      MessageFragmentArguments messageArgs = (MessageFragmentArguments) arguments.get("messageArgs");
      // Same choice as for chatPushObject, made on the declared class MessageFragmentArguments.
      if (Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) || messageArgs == null) {
        __result.putParcelable("messageArgs", (Parcelable) Parcelable.class.cast(messageArgs));
      } else if (Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
        __result.putSerializable("messageArgs", (Serializable) Serializable.class.cast(messageArgs));
      } else {
        throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("fromHidden")) {
      boolean fromHidden = (boolean) arguments.get("fromHidden");
      __result.putBoolean("fromHidden", fromHidden);
    } else {
      // Writes false for a missing flag, the same default fromBundle applies, so reading the
      // bundle back gives the same value either way.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, so fromSavedStateHandle can read the result back into an equal
    // instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("chatPushObject")) {
      ChatMessagePushObject chatPushObject = (ChatMessagePushObject) arguments.get("chatPushObject");
      if (Parcelable.class.isAssignableFrom(ChatMessagePushObject.class) || chatPushObject == null) {
        __result.set("chatPushObject", (Parcelable) Parcelable.class.cast(chatPushObject));
      } else if (Serializable.class.isAssignableFrom(ChatMessagePushObject.class)) {
        __result.set("chatPushObject", (Serializable) Serializable.class.cast(chatPushObject));
      } else {
        throw new UnsupportedOperationException(ChatMessagePushObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("messageArgs")) {
      MessageFragmentArguments messageArgs = (MessageFragmentArguments) arguments.get("messageArgs");
      if (Parcelable.class.isAssignableFrom(MessageFragmentArguments.class) || messageArgs == null) {
        __result.set("messageArgs", (Parcelable) Parcelable.class.cast(messageArgs));
      } else if (Serializable.class.isAssignableFrom(MessageFragmentArguments.class)) {
        __result.set("messageArgs", (Serializable) Serializable.class.cast(messageArgs));
      } else {
        throw new UnsupportedOperationException(MessageFragmentArguments.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("fromHidden")) {
      boolean fromHidden = (boolean) arguments.get("fromHidden");
      __result.set("fromHidden", fromHidden);
    } else {
      __result.set("fromHidden", false);
    }
    if (arguments.containsKey("fromImportant")) {
      boolean fromImportant = (boolean) arguments.get("fromImportant");
      __result.set("fromImportant", fromImportant);
    } else {
      __result.set("fromImportant", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MessageFragmentArgs that = (MessageFragmentArgs) object;
    // Key presence is compared before the values, so an absent key and a key holding null count as
    // different even though both getters return null.
    if (arguments.containsKey("chatPushObject") != that.arguments.containsKey("chatPushObject")) {
      return false;
    }
    // Two nulls match, a null and a non-null do not, and otherwise the value's own equals decides.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the four values together with the multiplier 31, using 0 for null or false and 1 for
    // true, so equal instances hash equal. With both objects null and both flags false the steps
    // are 31, 961, 29791 and 923521; setting only fromImportant to true gives 923522.
    int result = 1;
    result = 31 * result + (getChatPushObject() != null ? getChatPushObject().hashCode() : 0);
    result = 31 * result + (getMessageArgs() != null ? getMessageArgs().hashCode() : 0);
    result = 31 * result + (getFromHidden() ? 1 : 0);
    result = 31 * result + (getFromImportant() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MessageFragmentArgs{"
        + "chatPushObject=" + getChatPushObject()
        + ", messageArgs=" + getMessageArgs()
        + ", fromHidden=" + getFromHidden()
        + ", fromImportant=" + getFromImportant()
        + "}";
  }

  /**
   * Builds instances without a bundle. Both object arguments are required by the first
   * constructor, which also stores the flags' defaults, false.
   */
  public static final class Builder {
    /**
     * This map is separate from any built instance's map, because build copies it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final HashMap arguments = new HashMap();

    /**
     * Putting all four keys here lets the Builder's own unboxing getters run before any setter has
     * been called.
     */
    public Builder(@NonNull ChatMessagePushObject chatPushObject,
           @NonNull MessageFragmentArguments messageArgs) {
      this.arguments.put("chatPushObject", chatPushObject);
      this.arguments.put("messageArgs", messageArgs);
      this.arguments.put("fromHidden", false);
      this.arguments.put("fromImportant", false);
    }

    public Builder(@NonNull MessageFragmentArgs original) {
      // putAll copies the entries but not the objects they point to, so the Builder and the
      // original share the same ChatMessagePushObject and MessageFragmentArguments instances,
      // while the setters change only the Builder's map.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public MessageFragmentArgs build() {
      // Each call makes a new instance from the current entries, so one Builder can produce
      // several instances that differ by the setters called in between.
      MessageFragmentArgs result = new MessageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChatPushObject(@NonNull ChatMessagePushObject chatPushObject) {
      // Overwrites the value the constructor stored, and returns the Builder so that calls can be
      // chained.
      this.arguments.put("chatPushObject", chatPushObject);
      return this;
    }

    @NonNull
    public Builder setMessageArgs(@NonNull MessageFragmentArguments messageArgs) {
      this.arguments.put("messageArgs", messageArgs);
      return this;
    }

    @NonNull
    public Builder setFromHidden(boolean fromHidden) {
      this.arguments.put("fromHidden", fromHidden);
      return this;
    }

    @NonNull
    public Builder setFromImportant(boolean fromImportant) {
      this.arguments.put("fromImportant", fromImportant);
      return this;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public ChatMessagePushObject getChatPushObject() {
      return (ChatMessagePushObject) arguments.get("chatPushObject");
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public MessageFragmentArguments getMessageArgs() {
      return (MessageFragmentArguments) arguments.get("messageArgs");
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public boolean getFromHidden() {
      return (boolean) arguments.get("fromHidden");
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public boolean getFromImportant() {
      return (boolean) arguments.get("fromImportant");
    }
  }
}
