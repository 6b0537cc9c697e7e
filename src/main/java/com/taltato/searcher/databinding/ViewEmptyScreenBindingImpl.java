/*
 * Copies the fields of an EmptyScreenViewData onto the empty-screen views through the data binding
 * library's dirty-flag cycle. setData stores the object, sets bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings swaps the flags out under the object's lock. If
 * either bit was set, it reads the title, description, image and action flag and applies them to
 * four views.
 */
package com.taltato.searcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.base.view.EmptyScreenViewData;
import com.taltato.searcher.util.CustomSetters;
import com.taltato.searcher.util.CustomSettersKt;

@SuppressWarnings("unused")
public class ViewEmptyScreenBindingImpl extends ViewEmptyScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table, so mapBindings finds all five views by their binding tags and
        // places them in slots 0 to 4.
        sViewsWithIds = null;
    }

    public ViewEmptyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewEmptyScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the casts: 0 is the ConstraintLayout, 1 the small image, 2 the title,
        // 3 the text, 4 the action button. Swapping 2 and 3 would cross-wire the two TextViews
        // with no cast error.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.action.setTag(null);
        this.root.setTag(null);
        this.smallImage.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass runs even before setData
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 2, the id setData reports through notifyPropertyChanged. Other ids
        // return false, and a value that is not EmptyScreenViewData throws ClassCastException.
        if (2 == variableId) {
            setData((EmptyScreenViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable EmptyScreenViewData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so both blocks below work from the same object.
        EmptyScreenViewData data = mData;
        int dataTitle = 0;
        int dataDesc = 0;
        int dataImage = 0;
        boolean dataNeedAction = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With null data the defaults remain, 0 for the three ints and false for
                // needAction, and they are still applied. Example: calling setData(null) after a
                // real value leaves the flags at 0x1, so the views get 0 and false rather than
                // keeping their earlier contents.
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataDesc = data.getDesc();
                    dataImage = data.getImage();
                    dataNeedAction = data.getNeedAction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes needAction with a second argument of false.
            CustomSettersKt.visibleOrGone(this.action, dataNeedAction, false);
            CustomSetters.src(this.smallImage, dataImage);
            // TextView.setText(int) treats its argument as a string resource id, so getDesc and
            // getTitle must supply resource ids, not raw text.
            this.text.setText(dataDesc);
            this.title.setText(dataTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
