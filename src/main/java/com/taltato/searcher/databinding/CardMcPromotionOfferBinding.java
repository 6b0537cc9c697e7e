/*
 * Wraps the card_mc_promotion_offer layout, a ConstraintLayout root holding a bank logo ImageView,
 * nine TextViews and one AppCompatButton, in a view binding with a public final field per child.
 * The inflate overloads always inflate detached, optionally add the root to the given parent and
 * then call bind. bind looks up the eleven children one by one in a fixed order. It either returns
 * a fully populated instance or throws, so callers never see a binding with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

public final class CardMcPromotionOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bankLogo;

  @NonNull
  public final TextView interestPeriodPromotion;

  @NonNull
  public final TextView maturityPromotion;

  @NonNull
  public final TextView monthlyInstallmentPromotion;

  @NonNull
  public final TextView promotionLabel;

  @NonNull
  public final TextView promotionReason1;

  @NonNull
  public final TextView promotionReason2;

  @NonNull
  public final TextView promotionReason3;

  @NonNull
  public final TextView promotionSubtitle;

  @NonNull
  public final TextView promotionTitle;

  @NonNull
  public final AppCompatButton uniqueOfferButtonPromotion;

  /**
   * Private, so an instance is built only through bind after every lookup has succeeded. The
   * argument order matches the order of the lookups.
   */
  private CardMcPromotionOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bankLogo, @NonNull TextView interestPeriodPromotion,
      @NonNull TextView maturityPromotion, @NonNull TextView monthlyInstallmentPromotion,
      @NonNull TextView promotionLabel, @NonNull TextView promotionReason1,
      @NonNull TextView promotionReason2, @NonNull TextView promotionReason3,
      @NonNull TextView promotionSubtitle, @NonNull TextView promotionTitle,
      @NonNull AppCompatButton uniqueOfferButtonPromotion) {
    this.rootView = rootView;
    this.bankLogo = bankLogo;
    this.interestPeriodPromotion = interestPeriodPromotion;
    this.maturityPromotion = maturityPromotion;
    this.monthlyInstallmentPromotion = monthlyInstallmentPromotion;
    this.promotionLabel = promotionLabel;
    this.promotionReason1 = promotionReason1;
    this.promotionReason2 = promotionReason2;
    this.promotionReason3 = promotionReason3;
    this.promotionSubtitle = promotionSubtitle;
    this.promotionTitle = promotionTitle;
    this.uniqueOfferButtonPromotion = uniqueOfferButtonPromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMcPromotionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and is left
    // unattached; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMcPromotionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView separately still applies the
    // parent's layout params to the root. It also keeps the returned view as the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.card_mc_promotion_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMcPromotionOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before every lookup, so when a break leaves the block it still holds the
    // id of the view that was not found. When all eleven views are present, the return inside the
    // block means the code after it never runs.
    missingId: {
      id = R.id.bankLogo;
      ImageView bankLogo = ViewBindings.findChildViewById(rootView, id);
      if (bankLogo == null) {
        break missingId;
      }

      id = R.id.interestPeriodPromotion;
      TextView interestPeriodPromotion = ViewBindings.findChildViewById(rootView, id);
      if (interestPeriodPromotion == null) {
        break missingId;
      }

      id = R.id.maturityPromotion;
      TextView maturityPromotion = ViewBindings.findChildViewById(rootView, id);
      if (maturityPromotion == null) {
        break missingId;
      }

      id = R.id.monthlyInstallmentPromotion;
      TextView monthlyInstallmentPromotion = ViewBindings.findChildViewById(rootView, id);
      if (monthlyInstallmentPromotion == null) {
        break missingId;
      }

      id = R.id.promotionLabel;
      TextView promotionLabel = ViewBindings.findChildViewById(rootView, id);
      if (promotionLabel == null) {
        break missingId;
      }

      // The three reason views are separate required children, each checked on its own. If
      // promotionReason2 alone is missing, the error reports R.id.promotionReason2 even though the
      // other two were found.
      id = R.id.promotionReason1;
      TextView promotionReason1 = ViewBindings.findChildViewById(rootView, id);
      if (promotionReason1 == null) {
        break missingId;
      }

      id = R.id.promotionReason2;
      TextView promotionReason2 = ViewBindings.findChildViewById(rootView, id);
      if (promotionReason2 == null) {
        break missingId;
      }

      id = R.id.promotionReason3;
      TextView promotionReason3 = ViewBindings.findChildViewById(rootView, id);
      if (promotionReason3 == null) {
        break missingId;
      }

      id = R.id.promotionSubtitle;
      TextView promotionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionSubtitle == null) {
        break missingId;
      }

      id = R.id.promotionTitle;
      TextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitle == null) {
        break missingId;
      }

      // The button is looked up last, so it is reported as missing only when all ten earlier views
      // exist.
      id = R.id.uniqueOfferButtonPromotion;
      AppCompatButton uniqueOfferButtonPromotion = ViewBindings.findChildViewById(rootView, id);
      if (uniqueOfferButtonPromotion == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root is another type fails
      // with ClassCastException even when every child was found.
      return new CardMcPromotionOfferBinding((ConstraintLayout) rootView, bankLogo,
          interestPeriodPromotion, maturityPromotion, monthlyInstallmentPromotion, promotionLabel,
          promotionReason1, promotionReason2, promotionReason3, promotionSubtitle, promotionTitle,
          uniqueOfferButtonPromotion);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // <package>:id/bankLogo, so the message names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a layout that lacks a
    // required view fails at bind time rather than later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
