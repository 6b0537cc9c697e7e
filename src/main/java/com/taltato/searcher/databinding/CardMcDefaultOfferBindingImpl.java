/*
 * Connects the card_mc_default_offer layout to its data binding: a static table maps view ids to
 * slots in the bindings array, and the constructor passes those views to the superclass. The
 * layout has no variables, so setVariable accepts every id. The only state is a dirty-flag word
 * that invalidateAll sets and executeBindings clears.
 */
package com.taltato.searcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

/**
 * Binding of card_mc_default_offer: no expressions, the eight views are found by id in document
 * order, slots 1 to 8.
 */
public class CardMcDefaultOfferBindingImpl extends CardMcDefaultOfferBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is left for the root ConstraintLayout, so the array must hold one more entry than the
    // highest slot here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.offerTitle, 1);
    sViewsWithIds.put(R.id.monthlyInstallmentDefault, 2);
    sViewsWithIds.put(R.id.interestPeriodDefault, 3);
    sViewsWithIds.put(R.id.maturityDefault, 4);
    sViewsWithIds.put(R.id.reason1, 5);
    sViewsWithIds.put(R.id.reason2, 6);
    sViewsWithIds.put(R.id.reason3, 7);
    sViewsWithIds.put(R.id.uniqueOfferButton, 8);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CardMcDefaultOfferBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, the root plus the eight ids above; it must grow whenever sViewsWithIds
    // does.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private CardMcDefaultOfferBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own parameter order, slots 3, 4, 2, 1, 5, 6, 7, 8, not
    // slot order; swapping two TextView indices would bind the wrong view to a field with no
    // error.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatButton) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag used to find the layout is cleared, and setRootTag then stores this binding on the
    // root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with the flag set so the first rebind pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returning true for every id means any variable is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no expressions; a pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll narrows it to bit 0; hasPendingBindings
   * reports true until a pass clears it.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
