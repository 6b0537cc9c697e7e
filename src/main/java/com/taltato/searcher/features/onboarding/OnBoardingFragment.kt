/*
 * Shows the saved-searches onboarding screen: creating the view records that onboarding was shown,
 * and the screen logs a GA4 screen view and picks its illustration by dark mode. Both the left
 * button and the system back press lead to the same navigation into saved searches.
 */
package com.taltato.searcher.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.taltato.searcher.R
import com.taltato.searcher.databinding.OnboardingSubsFragmentBinding
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.util.NavigationUtils
import org.koin.android.ext.android.getKoinScope

class OnBoardingFragment : Fragment() {
    lateinit var binding: OnboardingSubsFragmentBinding

    /**
     * Resolved lazily from the Koin scope on first use, which is the logScreenView call in
     * onViewCreated.
     */
    val gA4Tracking: GA4Tracking by lazy {
        getKoinScope().get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingSubsFragmentBinding.inflate(inflater, container, false)
        // Set as soon as the view is created, before any user action, so leaving by either the
        // button or back still counts as shown.
        SettingsManager.setOnBoardingShownAlready(true)

        binding.left.setOnClickListener {
            navigateToSavedSearches()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gA4Tracking.logScreenView("saved_searches_onboarding")

        binding.imageSubs.setImageResource(if (SettingsManager.isDarkMode) {
            R.drawable.ic_onboarding_dark
        } else {
            R.drawable.ic_onboarding
        })

        // Tied to viewLifecycleOwner, so the callback is removed with the view; while active it
        // replaces the default back behaviour with the button's navigation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToSavedSearches()
                }
            })
    }

    private fun navigateToSavedSearches() {
        // Passes 1 as the action's argument and applies the NavigationUtils pop-up options built
        // for nav_saved.
        findNavController().navigate(
            OnBoardingFragmentDirections.actionNavigateToNavSaved(1),
            NavigationUtils.popUpToWithDefaultAnimation(R.id.nav_saved, false)
        )
    }
}
