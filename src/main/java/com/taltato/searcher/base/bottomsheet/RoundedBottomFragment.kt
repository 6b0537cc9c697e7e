package com.taltato.searcher.base.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltato.searcher.R
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.network.error.ErrorHandler
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.arch.ToastEvent
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.showToast
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.Resource

/**
 * The base class for the App Bottom Sheet Dialogs that use MVVM.
 */
abstract class RoundedBottomFragment<VM : BaseViewModel> : BottomSheetDialogFragment() {

    /**
     * The generic [vm] of [VM]
     */
    lateinit var vm: VM

    /**
     * Implement this method to provide the [vm].
     */
    abstract fun provideViewModel(): VM

    /**
     * The view model must exist before observers are attached, and onViewModelCreated runs only
     * after both streams are observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = provideViewModel()
        // Lets the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(vm)
        observe(vm.onceLiveEvent, ::onEvent)
        observe(vm.stateResource, ::render)
        onViewModelCreated(vm)
    }

    /**
     * The pushed [SingleEvent] from the [vm].
     * Override this function to handle the [SingleEvent].
     */
    open fun onEvent(singleEvent: SingleEvent) {
        // Only ToastEvent is handled here; other events are ignored unless a subclass overrides
        // this.
        if (singleEvent is ToastEvent) {
            // A detached fragment has no context, so the toast is skipped.
            context?.showToast(singleEvent.getString(requireContext()))
        }
    }

    /**
     * The pushed [Resource] from the [vm].
     * Override this function to handle the [Resource].
     */
    open fun render(resource: Resource<*>?) {
        // Null and non-error resources are ignored; only errors are shown.
        when (resource) {
            is ErrorResource ->
                ErrorHandler.get().showErrorMessage(resource.message)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the theme from getTheme so every sheet gets the rounded style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Override this function if you want to do something when the [vm] created.
     */
    open fun onViewModelCreated(vm: VM) {}

    /**
     * Shows the BottomSheetDialog.
     */
    fun show(manager: FragmentManager) {
        // The tag is the simple class name, so all instances of one subclass share a tag.
        show(manager, this::class.java.simpleName)
    }
}
