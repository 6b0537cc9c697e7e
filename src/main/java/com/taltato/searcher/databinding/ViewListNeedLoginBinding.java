/*
 * Gives typed access to the views of the view_list_need_login layout and holds the
 * NeedLoginViewData it shows, while a concrete subclass does the work of copying that data into
 * the views through setData. Callers get an instance from an inflate overload, which inflates the
 * layout and binds it in one step, or from bind, which wraps a view already inflated from that
 * layout. Every overload without a component argument passes DataBindingUtil's default component
 * to the one that takes it.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.searcher.R;
import com.taltato.searcher.base.view.NeedLoginViewData;

public abstract class ViewListNeedLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton login;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final TextView title;

  /**
   * The included toolbar is held as its own binding object rather than as a plain view, so its
   * views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Holds the last value passed to setData, and getData returns it unchanged; it is null until
   * setData has been called.
   */
  @Bindable
  protected NeedLoginViewData mData;

  protected ViewListNeedLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView image, AppCompatButton login, AppCompatTextView text,
      TextView title, ToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.image = image;
    this.login = login;
    this.text = text;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. A null value is allowed.
   */
  public abstract void setData(@Nullable NeedLoginViewData Data);

  @Nullable
  public NeedLoginViewData getData() {
    return mData;
  }

  @NonNull
  public static ViewListNeedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewListNeedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's id, so the resulting binding always matches view_list_need_login.
    return ViewDataBinding.<ViewListNeedLoginBinding>inflateInternal(inflater, R.layout.view_list_need_login, root, attachToRoot, component);
  }

  @NonNull
  public static ViewListNeedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewListNeedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the new views belong to no parent, so the caller must
    // add the binding's root view somewhere.
    return ViewDataBinding.<ViewListNeedLoginBinding>inflateInternal(inflater, R.layout.view_list_need_login, null, false, component);
  }

  public static ViewListNeedLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewListNeedLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from view_list_need_login.
    return (ViewListNeedLoginBinding)bind(component, view, R.layout.view_list_need_login);
  }
}
