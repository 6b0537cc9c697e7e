/*
 * Lets the user name and save a search that arrives through navigation arguments, with a switch
 * that turns notifications on or off. On save, the trimmed name and the switch state go to the
 * view model. Results return through render, which shows loading, success (a toast and then
 * navigation to saved searches) or error. SendNotificationEvent returns through onEvent and posts
 * a local notification. onCreateView assigns the binding field at its end, so loading and the
 * other helpers depend on onCreateView having run first.
 */
package com.taltato.searcher.features.searchSaving

import android.app.PendingIntent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.base.view.BaseFragment
import com.taltato.searcher.databinding.FragmentSearchSavingBinding
import com.taltato.searcher.features.adSaved.ui.view.savedSearchNameMaxChar
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.NotificationBuilder
import com.taltato.searcher.util.arch.SingleEvent
import com.taltato.searcher.util.ext.hideKeyboard
import com.taltato.searcher.util.network.ErrorResource
import com.taltato.searcher.util.network.LoadingResource
import com.taltato.searcher.util.network.Resource
import com.taltato.searcher.util.network.SuccessResource
import com.taltato.searcher.util.visible
import com.taltato.searcher.util.visibleOrGone
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchSavingFragment : BaseFragment<SearchSavingViewModel>() {

    /**
     * Resolves the view model through Koin's viewModel delegate and reads its value at once.
     */
    override fun provideViewModel() = viewModel<SearchSavingViewModel>().value

    private val navArgs by navArgs<SearchSavingFragmentArgs>()

    override fun onResume() {
        super.onResume()
        // Logs the screen view each time the fragment resumes, not only when it is first created.
        vm.gA4Tracking.logScreenView("search_save")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // These holders are filled from theme attributes below, and their data fields are used
        // directly as color ints.
        val colorAccent = TypedValue()
        val grey = TypedValue()
        val primaryText = TypedValue()
        val secondaryText = TypedValue()

        requireContext().theme.resolveAttribute(R.attr.activeColor, colorAccent, true)
        requireContext().theme.resolveAttribute(R.attr.inactiveColor, grey, true)
        requireContext().theme.resolveAttribute(R.attr.primaryTextColor, primaryText, true)
        requireContext().theme.resolveAttribute(R.attr.secondaryTextColor, secondaryText, true)

        val binding = DataBindingUtil.inflate<FragmentSearchSavingBinding>(inflater, R.layout.fragment_search_saving, container, false)

        // Tapping empty space on the screen hides the soft keyboard.
        binding.root.setOnClickListener {
            it.hideKeyboard()
        }

        // Must be set before binding.obj and nameInput read vm.searchObject further down.
        vm.searchObject = navArgs.savedSearchObject

        // The heart check comes before the dark check. For example, dark mode with the heart flag
        // gives the dark heart icon, and dark mode alone gives the plain dark icon.
        val icon = when {
            SettingsManager.isDarkMode() && RemoteConstants.needHeartIcon() -> R.drawable.ic_saved_search_heart_dark
            RemoteConstants.needHeartIcon() -> R.drawable.ic_saved_search_heart
            SettingsManager.isDarkMode() -> R.drawable.ic_saved_search_dark
            else -> R.drawable.ic_saved_search
        }
        binding.saveSearchIcon.setImageResource(icon)

        // Colors the switch and its labels to match the switch's starting checked state. The click
        // listener below repeats this after each toggle.
        binding.notification.setTextColor(if (binding.notification.isChecked) colorAccent.data else grey.data)
        binding.emailLabel.setTextColor(if (binding.notification.isChecked) primaryText.data else secondaryText.data)
        binding.pushLabel.setTextColor(if (binding.notification.isChecked) primaryText.data else secondaryText.data)

        binding.notification.setOnClickListener {
            binding.notification.setTextColor(if (binding.notification.isChecked) colorAccent.data else grey.data)
            binding.emailLabel.setTextColor(if (binding.notification.isChecked) primaryText.data else secondaryText.data)
            binding.pushLabel.setTextColor(if (binding.notification.isChecked) primaryText.data else secondaryText.data)
        }

        binding.close.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.bell.setOnClickListener {
            // Uses performClick, so the switch toggles and its click listener recolors the labels
            // just as a direct tap would.
            binding.notification.performClick()
        }

        binding.obj = vm.searchObject

        binding.nameInput.setText(vm.searchObject?.name)
        // Moves the cursor to the end of the prefilled name. The !! assumes the EditText text is
        // never null.
        binding.nameInput.setSelection(binding.nameInput.text!!.length)

        binding.save.setOnClickListener {
            // Checks the untrimmed length, so leading or trailing spaces count toward the limit.
            // Over the limit, the error is shown and the view model is not called.
            if (binding.nameInput.text.toString().length > savedSearchNameMaxChar) {
                binding.errorText.text = requireContext().getString(R.string.field_too_long).format(savedSearchNameMaxChar.toString())
            } else {
                binding.errorText.text = ""
                // The trim drops any character with a code at or below a space from both ends of
                // the name.
                vm.subscribeAdObserver(binding.nameInput.text.toString().trim { it <= ' ' }, binding.notification.isChecked)
            }
        }

        binding.nameInput.addTextChangedListener(object : com.taltato.searcher.util.TextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The watcher shows the message only when the length goes past the limit, as the
                // save handler does.
                if ((s?.length ?: 0) <= savedSearchNameMaxChar)
                    binding.errorText.text = ""
                else
                    binding.errorText.text = requireContext().getString(R.string.field_too_long).format(savedSearchNameMaxChar.toString())
            }
        })

        this.binding = binding
        return binding.root
    }

    /**
     * Assigned at the end of onCreateView. Any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSearchSavingBinding


    /**
     * Only SendNotificationEvent is handled here. Every other event goes to the base fragment.
     */
    override fun onEvent(it: SingleEvent) {
        if (it is SendNotificationEvent) {
            showNotification()
        } else {
            super.onEvent(it)
        }
    }

    override fun render(it: Resource<*>) {
        when (it) {
            is SuccessResource -> {
                // On success, the toast shows, the controls come back and the fragment moves to
                // the saved-searches screen.
                Toast.makeText(requireContext(), getString(R.string.toast_search_save), Toast.LENGTH_SHORT).show()
                loading(false)
                navigateToSavedSearches()
            }
            is ErrorResource -> {
                loading(false)
                // Restores the controls first, then lets the base fragment show the error.
                super.render(it)
            }
            is LoadingResource -> {
                // While loading, the save and close buttons are hidden and not clickable, so the
                // request cannot be sent twice.
                loading(true)
            }
            else -> {
                super.render(it)
            }
        }
    }

    private fun getOnBoardingPendingIntent(): PendingIntent {
        // Tapping the notification opens the onboarding destination inside TaltatoActivity.
        return NavDeepLinkBuilder(requireContext())
                .setGraph(R.navigation.nav_graph)
                .addDestination(R.id.onboarding)
                .setComponentName(TaltatoActivity::class.java)
                .createPendingIntent()
    }

    /**
     * Uses a fixed id, a small icon, the general channel and string resources. Tapping the
     * notification opens the onboarding deep link built by getOnBoardingPendingIntent.
     */
    private fun showNotification() {
        NotificationBuilder(requireContext())
                .id(654321)
                .color(R.color.colorAccent)
                .smallIcon(R.drawable.ic_launcher_grey)
                .channelId(getString(R.string.notification_channel_id_general))
                .contentIntent(getOnBoardingPendingIntent())
                .title(getString(R.string.saved_search))
                .text(getString(R.string.saved_search_notification_description))
                .show()
    }

    /**
     * A true value swaps the save and close buttons for the progress bar, and false restores them.
     * Clickability and visibility change together.
     */
    private fun loading(it: Boolean) {
        binding.save.isClickable = !it
        binding.close.isClickable = !it
        binding.progressBar.visibleOrGone(it)
        binding.save.visible(!it)
        binding.close.visible(!it)
    }

    /**
     * Called only from the success branch of render.
     */
    private fun navigateToSavedSearches() {
        findNavController().navigate(
                SearchSavingFragmentDirections.actionNavigateToSavedSearches(1)
        )
    }

    companion object
}
