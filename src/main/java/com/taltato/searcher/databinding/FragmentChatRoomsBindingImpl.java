/*
 * Puts together the chat rooms screen. The four state layouts are included under the ViewFlipper
 * in slot 2 and bound as child bindings. Every lifecycle step is passed on to each child:
 * invalidation, the pending check, the lifecycle owner and execution. The screen has no variables
 * of its own. executeBindings only clears its flags and runs the children. onFieldChange turns a
 * change in child n into bit 1 << n of mDirtyFlags. The toolbar is found by id and bound
 * separately in the constructor, so it may be absent.
 */
package com.taltato.searcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.R;

public class FragmentChatRoomsBindingImpl extends FragmentChatRoomsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 11 slots run from 0 to 10. The includes sit under slot 2. Their names, slots 4 to 7
        // and layout ids are given in matching order, so the progress layout fills slot 4 and the
        // login layout slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"view_progress_bar", "view_list_error", "view_empty_screen", "view_list_need_login"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.view_progress_bar, R.layout.view_list_error, R.layout.view_empty_screen, R.layout.view_list_need_login});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id as a plain view in slot 3. The constructor turns it into a
        // ToolbarChatRoomsBinding.
        sViewsWithIds.put(R.id.chatRoomsToolbar, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChatRoomsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChatRoomsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields are the nested bindings, numbered as onFieldChange reads them: 0
        // loading, 1 error, 2 login, 3 empty.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (bindings[3]!=null) ? com.taltato.searcher.databinding.ToolbarChatRoomsBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ViewFlipper) bindings[2]
            , (com.taltato.searcher.databinding.ViewEmptyScreenBinding) bindings[6]
            , (com.taltato.searcher.databinding.ViewListErrorBinding) bindings[5]
            , (com.taltato.searcher.databinding.ViewProgressBarBinding) bindings[4]
            , (com.taltato.searcher.databinding.ViewListNeedLoginBinding) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            );
        this.appbar.setTag(null);
        this.chatViewFlipper.setTag(null);
        // Registering each child links it to this binding, so that child changes reach
        // onFieldChange.
        setContainedBinding(this.emptyLayout);
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.loadingLayout);
        setContainedBinding(this.loginLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. Each child is invalidated as well, because this
                // binding sets nothing on their views itself.
                mDirtyFlags = 0x10L;
        }
        loadingLayout.invalidateAll();
        errorLayout.invalidateAll();
        emptyLayout.invalidateAll();
        loginLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The screen counts as pending if its own flags are set or if any child still has bindings
        // due. The first true found ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (loginLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored here, and every id yields true.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to each child so that all four bind against the same lifecycle owner as this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        loginLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the numbering from the constructor. An id outside 0 to 3 reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((com.taltato.searcher.databinding.ViewProgressBarBinding) object, fieldId);
            case 1 :
                return onChangeErrorLayout((com.taltato.searcher.databinding.ViewListErrorBinding) object, fieldId);
            case 2 :
                return onChangeLoginLayout((com.taltato.searcher.databinding.ViewListNeedLoginBinding) object, fieldId);
            case 3 :
                return onChangeEmptyLayout((com.taltato.searcher.databinding.ViewEmptyScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.taltato.searcher.databinding.ViewProgressBarBinding LoadingLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 raises the child's bit and asks for a rebind. Any other field id
            // returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.taltato.searcher.databinding.ViewListErrorBinding ErrorLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginLayout(com.taltato.searcher.databinding.ViewListNeedLoginBinding LoginLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmptyLayout(com.taltato.searcher.databinding.ViewEmptyScreenBinding EmptyLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared here, since the screen binds no values of its own. Each
            // executeBindingsOn then runs that child's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(loadingLayout);
        executeBindingsOn(errorLayout);
        executeBindingsOn(emptyLayout);
        executeBindingsOn(loginLayout);
    }

    /* flag mapping
        flag 0 (0x1L): loadingLayout
        flag 1 (0x2L): errorLayout
        flag 2 (0x4L): loginLayout
        flag 3 (0x8L): emptyLayout
        flag 4 (0x10L): null
    flag mapping end*/
}
