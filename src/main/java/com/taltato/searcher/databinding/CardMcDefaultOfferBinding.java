/*
 * Declares typed fields for the eight views of card_mc_default_offer, seven TextViews and an
 * AppCompatButton, as an abstract data-binding type. Its static inflate and bind methods hand the
 * layout id to ViewDataBinding, which produces the concrete binding for that layout, and the
 * result is cast to this type. Overloads without a component argument fill in DataBindingUtil's
 * default component and forward to the deprecated overloads that take one.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

public abstract class CardMcDefaultOfferBinding extends ViewDataBinding {
  @NonNull
  public final TextView interestPeriodDefault;

  @NonNull
  public final TextView maturityDefault;

  @NonNull
  public final TextView monthlyInstallmentDefault;

  @NonNull
  public final TextView offerTitle;

  @NonNull
  public final TextView reason1;

  @NonNull
  public final TextView reason2;

  @NonNull
  public final TextView reason3;

  @NonNull
  public final AppCompatButton uniqueOfferButton;

  /**
   * Takes views already resolved by the concrete subclass and passes the component, root and local
   * field count straight to ViewDataBinding. The fields are assigned here once and never change.
   */
  protected CardMcDefaultOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView interestPeriodDefault, TextView maturityDefault,
      TextView monthlyInstallmentDefault, TextView offerTitle, TextView reason1, TextView reason2,
      TextView reason3, AppCompatButton uniqueOfferButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interestPeriodDefault = interestPeriodDefault;
    this.maturityDefault = maturityDefault;
    this.monthlyInstallmentDefault = monthlyInstallmentDefault;
    this.offerTitle = offerTitle;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.uniqueOfferButton = uniqueOfferButton;
  }

  @NonNull
  public static CardMcDefaultOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike a plain view binding, attachToRoot is passed through to inflation, so attaching to
    // root happens during the inflation call itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardMcDefaultOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardMcDefaultOfferBinding>inflateInternal(inflater, R.layout.card_mc_default_offer, root, attachToRoot, component);
  }

  @NonNull
  public static CardMcDefaultOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardMcDefaultOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<CardMcDefaultOfferBinding>inflateInternal(inflater, R.layout.card_mc_default_offer, null, false, component);
  }

  public static CardMcDefaultOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMcDefaultOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for view is cast to this type, so view must be the root of a
    // card_mc_default_offer layout.
    return (CardMcDefaultOfferBinding)bind(component, view, R.layout.card_mc_default_offer);
  }
}
