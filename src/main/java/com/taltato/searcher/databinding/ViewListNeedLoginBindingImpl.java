/*
 * Concrete binding for the need-login layout. It records what changed in a bit mask and, on a
 * rebind, copies the current NeedLoginViewData into the image and the two text views. setData and
 * toolbar property changes set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears the mask, pushes data values only when the data bit or
 * the full-refresh bit is set, and then runs the toolbar's own pending bindings. The toolbar
 * binding is registered as a contained binding, so invalidation, pending-binding checks and
 * lifecycle owner changes are passed on to it.
 */
package com.taltato.searcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.taltato.searcher.R;
import com.taltato.searcher.base.view.NeedLoginViewData;

public class ViewListNeedLoginBindingImpl extends ViewListNeedLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Reserves seven slots in the bindings array. Slot 1, the app bar, contains an include of the
    // toolbar layout, and that include's binding goes into slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar"},
        new int[] {5},
        new int[] {com.taltato.searcher.R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // login is found by its id rather than by a binding tag, and lands in slot 6.
    sViewsWithIds.put(R.id.login, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewListNeedLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ViewListNeedLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 covers the toolbar binding, which is watched as local field 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (com.taltato.searcher.databinding.ToolbarBinding) bindings[5]
        );
    // mapBindings located these views by their tags, and those tags are cleared once the views are
    // held in fields.
    this.appbar.setTag(null);
    this.image.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.text.setTag(null);
    this.title.setTag(null);
    setContainedBinding(this.toolbarLayout);
    setRootTag(root);
    // Marking everything dirty means the first rebind fills the views even if setData is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is assigned rather than ORed, so any earlier bits are replaced by the
        // full-refresh bit 0x4. That bit falls inside the 0x6 test in executeBindings.
        mDirtyFlags = 0x4L;
    }
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending for this binding too.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2: id of the "data" variable
    if (2 == variableId) {
      setData((com.taltato.searcher.base.view.NeedLoginViewData) variable);
    }
    else {
      // Returning false tells the caller this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable NeedLoginViewData Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarLayout((com.taltato.searcher.databinding.ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarLayout(ToolbarBinding ToolbarLayout, int fieldId) {
    // 0: any property changed
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 only records the change. executeBindings never tests it, because the toolbar
          // is rebound on every pass anyway.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Because the mask is copied and cleared under the lock, a setData that arrives during this
    // pass sets fresh bits and is handled by the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dataImage = 0;
    java.lang.String dataExplanation = null;
    com.taltato.searcher.base.view.NeedLoginViewData data = mData;
    java.lang.String dataDesc = null;

    // The 0x6 mask covers the data bit 0x2 and the full-refresh bit 0x4. For example, dirtyFlags
    // 0x1, a toolbar-only change, gives 0x1 & 0x6 = 0, so the views are left untouched.
    if ((dirtyFlags & 0x6L) != 0) {



                // With null data the defaults stay in place: image 0 and null strings are still
                // pushed to the views.
                if (data != null) {
                    // read data.image
                    dataImage = data.getImage();
                    // read data.explanation
                    dataExplanation = data.getExplanation();
                    // read data.desc
                    dataDesc = data.getDesc();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        com.taltato.searcher.util.CustomSetters.src(this.image, dataImage);
        // The desc value goes to the text view, while explanation goes to the title.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, dataDesc);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataExplanation);
    }
    executeBindingsOn(toolbarLayout);
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
   * any binding pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarLayout
      flag 1 (0x2L): data
      flag 2 (0x4L): null
    flag mapping end*/
}
