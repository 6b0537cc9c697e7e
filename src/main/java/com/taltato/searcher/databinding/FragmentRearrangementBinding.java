/*
 * Gives typed access to the fragment_rearrangement layout: an app bar, a RecyclerView and an
 * included toolbar binding, each stored in a final field by the constructor. The static inflate
 * and bind overloads resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_rearrangement. The shorter overloads fill in DataBindingUtil's default
 * component.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.searcher.R;

public abstract class FragmentRearrangementBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView homeItemRecyclerView;

  /**
   * A binding of an included toolbar layout; the views inside it are reached through its own
   * fields.
   */
  @NonNull
  public final ToolbarRearrangementBinding rearrangementToolbar;

  /**
   * A subclass resolves the views and passes them in; _localFieldCount sets how many observable
   * slots ViewDataBinding tracks, and the implementation below passes zero.
   */
  protected FragmentRearrangementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RecyclerView homeItemRecyclerView,
      ToolbarRearrangementBinding rearrangementToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.homeItemRecyclerView = homeItemRecyclerView;
    this.rearrangementToolbar = rearrangementToolbar;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static FragmentRearrangementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRearrangementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRearrangementBinding>inflateInternal(inflater, R.layout.fragment_rearrangement, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds getRoot() to a container.
   */
  @NonNull
  public static FragmentRearrangementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRearrangementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRearrangementBinding>inflateInternal(inflater, R.layout.fragment_rearrangement, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_rearrangement instead of inflating a new one.
   */
  public static FragmentRearrangementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRearrangementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type.
    return (FragmentRearrangementBinding)bind(component, view, R.layout.fragment_rearrangement);
  }
}
