/*
 * Holds typed references to the views of fragment_search_saving, plus a bindable SavedSearchObject
 * field named mObj. The constructor stores each resolved view in a final field. The object is set
 * through setObj, which is abstract here, and getObj returns the field as stored. The inflate and
 * bind overloads route to ViewDataBinding with R.layout.fragment_search_saving, and the shorter
 * overloads supply DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.taltato.searcher.R;
import com.taltato.searcher.features.searchSaving.SavedSearchObject;

public abstract class FragmentSearchSavingBinding extends ViewDataBinding {
  @NonNull
  public final TextView attributes;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final AppCompatTextView emailLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final SwitchCompat notification;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView pushIcon;

  @NonNull
  public final AppCompatTextView pushLabel;

  @NonNull
  public final AppCompatButton save;

  @NonNull
  public final AppCompatImageView saveSearchIcon;

  @NonNull
  public final TextView title;

  @Bindable
  protected SavedSearchObject mObj;

  /**
   * No view is created here; the subclass passes the views it found, in this fixed order, and each
   * is stored as a final field.
   */
  protected FragmentSearchSavingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attributes, ImageView bell, TextView close, ImageView emailIcon,
      AppCompatTextView emailLabel, TextView errorText, TextView location, TextInputEditText nameInput,
      SwitchCompat notification, ProgressBar progressBar, ImageView pushIcon,
      AppCompatTextView pushLabel, AppCompatButton save, AppCompatImageView saveSearchIcon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributes = attributes;
    this.bell = bell;
    this.close = close;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.errorText = errorText;
    this.location = location;
    this.nameInput = nameInput;
    this.notification = notification;
    this.progressBar = progressBar;
    this.pushIcon = pushIcon;
    this.pushLabel = pushLabel;
    this.save = save;
    this.saveSearchIcon = saveSearchIcon;
    this.title = title;
  }

  /**
   * Declared abstract, so the concrete binding supplies the storing and any rebind request; the
   * annotation allows null.
   */
  public abstract void setObj(@Nullable SavedSearchObject obj);

  /**
   * Returns mObj exactly as stored, which is null before any assignment.
   */
  @Nullable
  public SavedSearchObject getObj() {
    return mObj;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentSearchSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root, while the returned binding still refers to
    // the layout's own root view.
    return ViewDataBinding.<FragmentSearchSavingBinding>inflateInternal(inflater, R.layout.fragment_search_saving, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static FragmentSearchSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchSavingBinding>inflateInternal(inflater, R.layout.fragment_search_saving, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_search_saving instead of inflating a new one.
   */
  public static FragmentSearchSavingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchSavingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type.
    return (FragmentSearchSavingBinding)bind(component, view, R.layout.fragment_search_saving);
  }
}
