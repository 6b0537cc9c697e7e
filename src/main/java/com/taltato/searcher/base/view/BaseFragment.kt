/*
 * Abstract base fragment that ties a subclass-supplied view model to the fragment lifecycle and
 * routes its output to the UI. onCreate gets the view model, attaches it as a lifecycle observer
 * and observes its one-off events, which go to onEvent, and its state resources, which go to
 * render. Between onStart and onStop the fragment is registered with the default EventBus, so a
 * LoginEvent navigates to the login destination. onStart also logs a screen view when the subclass
 * supplies a tracking name.
 */
package com.taltato.searcher.base.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.base.ShowDialogEvent
import com.taltato.searcher.base.ShowSingleChoiceDialogEvent
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.event.LoginEvent
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.testDebug.StartIntentEvent
import com.taltato.searcher.network.error.ErrorHandler
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.arch.ToastEvent
import com.taltato.searcher.util.ext.observe
import com.taltato.searcher.util.ext.showToast
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import timber.log.Timber

abstract class BaseFragment<VM : BaseViewModel> : Fragment(), KoinComponent {

    lateinit var vm: VM

    val gA4Tracking: GA4Tracking by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vm is lateinit, so any access to it before this assignment in onCreate throws.
        vm = provideViewModel()
        lifecycle.addObserver(vm)
        observe(vm.onceLiveEvent) { e -> onEvent(e) }
        observe(vm.stateResource) { render(it) }
        // This hook runs after both observers are attached, so subclasses see a fully wired view
        // model.
        onViewModelCreated(vm)
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent){
        navigateToLogin("popup")
    }



    /**
     * The login destination reads the arguments under the keys "from" and "authExplanationData".
     * The explanation may be null.
     */
    protected fun navigateToLogin(from:String,authExplanationData: AuthExplanationData? = null){
        val bundle = Bundle()
        bundle.putString("from",from)
        bundle.putParcelable("authExplanationData", authExplanationData)
        findNavController().navigate(R.id.login,bundle)
    }


    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        trackScreenView()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so LoginEvent is handled only while the
        // fragment is started.
        EventBus.getDefault().unregister(this)
    }


    private fun trackScreenView() {
        // Nothing is logged when the name is null. Because this runs on every onStart, returning
        // to the fragment logs again.
        getTrackingName()?.let {
            gA4Tracking.logScreenView(it, getTrackingAdId())
        }
    }

    /**
     * On Android 8.0 and higher
     * disable default transition
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            activity?.overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none)
    }

    /**
     * On Android 8.0 and higher
     * disable default transition
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            activity?.overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none)
    }

    /**
     * Event types not listed here are ignored. Subclasses can override this and delegate to super.
     */
    open fun onEvent(it: SingleEvent) {
        when (it) {
            is ShowDialogEvent -> {
                showDialog(it)
            }
            is ShowSingleChoiceDialogEvent -> {
                showSingleChoice(it)
            }
            is StartIntentEvent -> {
                // This goes through the overridden startActivity, so the transition suppression
                // applies.
                startActivity(Intent(requireContext(), it.c))
            }
            is ToastEvent -> {
                // context?.let skips the toast when the fragment is detached.
                context?.let { ctx -> ctx.showToast(it.getString(requireContext())) }
            }
        }
    }

    private fun showSingleChoice(it: ShowSingleChoiceDialogEvent) {

        // Picking an item calls onClick with its index. The dialog has no buttons.
        AlertDialog.Builder(requireContext())
            .setTitle(it.title)
            .setMessage(it.message)
            .setSingleChoiceItems(it.items, it.selected) { _, i ->
                it.onClick.invoke(i)
            }
            .show()
    }

    /**
     * Both buttons call the same onClick. The which argument, DialogInterface.BUTTON_POSITIVE (-1)
     * or BUTTON_NEGATIVE (-2), tells them apart.
     */
    open fun showDialog(it: ShowDialogEvent) {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(it.title)
            .setMessage(it.message)
            .setPositiveButton(it.posText) { _, i ->
                it.onClick?.invoke(i)
            }
        // When oneButton is true, only the positive button is shown.
        if (!it.oneButton)
            builder.setNegativeButton(it.negText) { _, i ->
                it.onClick?.invoke(i)
            }
        builder.show()
    }

    abstract fun provideViewModel(): VM

    /**
     * By default, only ErrorResource produces output.
     */
    open fun render(it: Resource<*>) {
        when (it) {
            is ErrorResource -> {
                ErrorHandler.get().showErrorMessage(it.message)
            }
        }
    }

    fun networkAvailable() {
        Timber.d(javaClass.simpleName, "networkAvailable")
    }

    /**
     * The button labeled cancel only dismisses the dialog, and the one labeled yes finishes the
     * host activity.
     */
    open fun showExitDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.exit_dialog_content)
            .setPositiveButton(R.string.cancel) { d, _ ->
                d.dismiss()
            }
            .setNegativeButton(R.string.yes) { _, _ ->
                requireActivity().finish()
            }
            .show()
    }

    protected open fun getTrackingAdId(): String? = null

    protected open fun getTrackingName(): String? = null

    open fun onBackPressed(): Boolean {
        return false
    }

    open fun needBottomMenu() = true
    open fun onViewModelCreated(vm: VM) {

    }
}
