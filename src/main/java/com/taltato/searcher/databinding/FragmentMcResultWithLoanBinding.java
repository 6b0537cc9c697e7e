/*
 * Binds the fragment_mc_result_with_loan layout: twenty-three plain views (sixteen TextViews, five
 * LinearLayouts, one ImageView and one AppCompatButton) plus two included cards held as their own
 * binding objects. inflate delegates to bind, which looks up each child in a fixed order. For the
 * two cards, bind finds the card's top view and passes it to that card's bind, storing the
 * resulting binding instead of the view. The holder is built only if every step succeeds.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

public final class FragmentMcResultWithLoanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView babyLoan;

  @NonNull
  public final TextView babyLoanLabel;

  @NonNull
  public final TextView checkPromotionLabel;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout compositionContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView csokLoan;

  @NonNull
  public final TextView csokLoanLabel;

  /**
   * Stored as a nested binding rather than a View; it is built in bind from the view found under
   * R.id.defaultLoanOffer.
   */
  @NonNull
  public final CardMcDefaultOfferBinding defaultLoanOffer;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView infoContent;

  @NonNull
  public final TextView loanDetailsButton;

  @NonNull
  public final TextView marketLoan;

  @NonNull
  public final TextView marketLoanLabel;

  @NonNull
  public final LinearLayout offerContainer;

  @NonNull
  public final TextView plannedLoan;

  /**
   * Like defaultLoanOffer, this is a binding built from the view with id promotionLoanOffer rather
   * than the view itself.
   */
  @NonNull
  public final CardMcPromotionOfferBinding promotionLoanOffer;

  @NonNull
  public final TextView propertyPrice;

  @NonNull
  public final TextView selfEffort;

  @NonNull
  public final TextView selfEffortLabel;

  @NonNull
  public final TextView subsidy;

  @NonNull
  public final TextView subsidyLabel;

  /**
   * The view with this id must be an AppCompatButton or a subclass; any other class fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final AppCompatButton updateDataButton;

  /**
   * bind is the only caller; it passes the two nested bindings it built, not the raw card views.
   */
  private FragmentMcResultWithLoanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView babyLoan, @NonNull TextView babyLoanLabel,
      @NonNull TextView checkPromotionLabel, @NonNull ImageView chevron,
      @NonNull LinearLayout compositionContainer, @NonNull LinearLayout container,
      @NonNull LinearLayout contentContainer, @NonNull TextView csokLoan,
      @NonNull TextView csokLoanLabel, @NonNull CardMcDefaultOfferBinding defaultLoanOffer,
      @NonNull TextView header, @NonNull LinearLayout infoContainer, @NonNull TextView infoContent,
      @NonNull TextView loanDetailsButton, @NonNull TextView marketLoan,
      @NonNull TextView marketLoanLabel, @NonNull LinearLayout offerContainer,
      @NonNull TextView plannedLoan, @NonNull CardMcPromotionOfferBinding promotionLoanOffer,
      @NonNull TextView propertyPrice, @NonNull TextView selfEffort,
      @NonNull TextView selfEffortLabel, @NonNull TextView subsidy, @NonNull TextView subsidyLabel,
      @NonNull AppCompatButton updateDataButton) {
    this.rootView = rootView;
    this.babyLoan = babyLoan;
    this.babyLoanLabel = babyLoanLabel;
    this.checkPromotionLabel = checkPromotionLabel;
    this.chevron = chevron;
    this.compositionContainer = compositionContainer;
    this.container = container;
    this.contentContainer = contentContainer;
    this.csokLoan = csokLoan;
    this.csokLoanLabel = csokLoanLabel;
    this.defaultLoanOffer = defaultLoanOffer;
    this.header = header;
    this.infoContainer = infoContainer;
    this.infoContent = infoContent;
    this.loanDetailsButton = loanDetailsButton;
    this.marketLoan = marketLoan;
    this.marketLoanLabel = marketLoanLabel;
    this.offerContainer = offerContainer;
    this.plannedLoan = plannedLoan;
    this.promotionLoanOffer = promotionLoanOffer;
    this.propertyPrice = propertyPrice;
    this.selfEffort = selfEffort;
    this.selfEffortLabel = selfEffortLabel;
    this.subsidy = subsidy;
    this.subsidyLabel = subsidyLabel;
    this.updateDataButton = updateDataButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind, not the parent from inflate, even when
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentMcResultWithLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and false; the root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMcResultWithLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root, which bind
    // needs. If attachToParent is true, addView attaches it afterwards, and parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_mc_result_with_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcResultWithLoanBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks here, skipping the remaining lookups and the constructor, so later
    // absent views go unreported. For example, missing both chevron and subsidy reports only
    // chevron, which is checked first.
    missingId: {
      id = R.id.babyLoan;
      TextView babyLoan = ViewBindings.findChildViewById(rootView, id);
      if (babyLoan == null) {
        break missingId;
      }

      id = R.id.babyLoanLabel;
      TextView babyLoanLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyLoanLabel == null) {
        break missingId;
      }

      id = R.id.checkPromotionLabel;
      TextView checkPromotionLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkPromotionLabel == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.compositionContainer;
      LinearLayout compositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (compositionContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.csokLoan;
      TextView csokLoan = ViewBindings.findChildViewById(rootView, id);
      if (csokLoan == null) {
        break missingId;
      }

      id = R.id.csokLoanLabel;
      TextView csokLoanLabel = ViewBindings.findChildViewById(rootView, id);
      if (csokLoanLabel == null) {
        break missingId;
      }

      id = R.id.defaultLoanOffer;
      // Looked up as a plain View because the included card is handled as a whole. This check only
      // confirms it exists; its contents are left to CardMcDefaultOfferBinding.bind on the next
      // line.
      View defaultLoanOffer = ViewBindings.findChildViewById(rootView, id);
      if (defaultLoanOffer == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates directly, bypassing this method's
      // missing-view message, so id plays no part in it.
      CardMcDefaultOfferBinding binding_defaultLoanOffer = CardMcDefaultOfferBinding.bind(defaultLoanOffer);

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoContent;
      TextView infoContent = ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = R.id.loanDetailsButton;
      TextView loanDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (loanDetailsButton == null) {
        break missingId;
      }

      id = R.id.marketLoan;
      TextView marketLoan = ViewBindings.findChildViewById(rootView, id);
      if (marketLoan == null) {
        break missingId;
      }

      id = R.id.marketLoanLabel;
      TextView marketLoanLabel = ViewBindings.findChildViewById(rootView, id);
      if (marketLoanLabel == null) {
        break missingId;
      }

      id = R.id.offerContainer;
      LinearLayout offerContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerContainer == null) {
        break missingId;
      }

      id = R.id.plannedLoan;
      TextView plannedLoan = ViewBindings.findChildViewById(rootView, id);
      if (plannedLoan == null) {
        break missingId;
      }

      id = R.id.promotionLoanOffer;
      // Same pattern as defaultLoanOffer: confirm the card's top view exists, then wrap it in its
      // binding below.
      View promotionLoanOffer = ViewBindings.findChildViewById(rootView, id);
      if (promotionLoanOffer == null) {
        break missingId;
      }
      // Runs before propertyPrice and the later lookups, so an exception from this nested bind
      // stops the method before those views are checked.
      CardMcPromotionOfferBinding binding_promotionLoanOffer = CardMcPromotionOfferBinding.bind(promotionLoanOffer);

      id = R.id.propertyPrice;
      TextView propertyPrice = ViewBindings.findChildViewById(rootView, id);
      if (propertyPrice == null) {
        break missingId;
      }

      id = R.id.selfEffort;
      TextView selfEffort = ViewBindings.findChildViewById(rootView, id);
      if (selfEffort == null) {
        break missingId;
      }

      id = R.id.selfEffortLabel;
      TextView selfEffortLabel = ViewBindings.findChildViewById(rootView, id);
      if (selfEffortLabel == null) {
        break missingId;
      }

      id = R.id.subsidy;
      TextView subsidy = ViewBindings.findChildViewById(rootView, id);
      if (subsidy == null) {
        break missingId;
      }

      id = R.id.subsidyLabel;
      TextView subsidyLabel = ViewBindings.findChildViewById(rootView, id);
      if (subsidyLabel == null) {
        break missingId;
      }

      id = R.id.updateDataButton;
      AppCompatButton updateDataButton = ViewBindings.findChildViewById(rootView, id);
      if (updateDataButton == null) {
        break missingId;
      }

      // The nested bindings, not the raw card views, go to the constructor. The cast still
      // requires the top element of the layout to be a ConstraintLayout.
      return new FragmentMcResultWithLoanBinding((ConstraintLayout) rootView, babyLoan, babyLoanLabel,
          checkPromotionLabel, chevron, compositionContainer, container, contentContainer, csokLoan,
          csokLoanLabel, binding_defaultLoanOffer, header, infoContainer, infoContent,
          loanDetailsButton, marketLoan, marketLoanLabel, offerContainer, plannedLoan,
          binding_promotionLoanOffer, propertyPrice, selfEffort, selfEffortLabel, subsidy,
          subsidyLabel, updateDataButton);
    }
    // Reached only by a break. The message names the view through getResourceName; for example, it
    // ends in id/updateDataButton when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
