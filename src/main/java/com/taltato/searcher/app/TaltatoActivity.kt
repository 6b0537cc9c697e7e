/*
 * Hosts the app's navigation graph and bottom bar and holds back the first real navigation until
 * consent is settled. onCreate applies the theme and remote config, restores persisted badges,
 * sets bottom bar visibility for each destination, and observes deeplink and push events.
 * onAttachedToWindow waits for isAppReady and the Usercentrics consent result before
 * startupNavigation picks login or home as the start destination. Deeplinks arrive through
 * deeplinkProcessor.readyLive: with an empty back stack they become the graph's start destination,
 * otherwise they are navigated to and readyLive is reset to null.
 */
package com.taltato.searcher.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.onNavDestinationSelected
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.base.viewmodel.BaseViewModel
import com.taltato.searcher.consent.ConsentManager
import com.taltato.searcher.databinding.ActivityTaltatoBinding
import com.taltato.searcher.event.TabReselectEvent
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.features.share.SharedAdsModel
import com.taltato.searcher.navigation.GlobalNavigationHandler
import com.taltato.searcher.navigation.GlobalNavigator
import com.taltato.searcher.network.error.GlobalResponseOperator
import com.taltato.searcher.push.PushEvent
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.router.DeeplinkProcessor
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.ext.isOnline
import com.taltato.searcher.util.ext.observe
import com.skydoves.sandwich.SandwichInitializer
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TaltatoActivity : AppCompatActivity(), GlobalNavigationHandler, KoinComponent {

	companion object

	/**
	 * Set by startLogoutProcess and read later in the logoutLauncher callback, so it carries the
	 * caller's choice across the sign-out round trip.
	 */
	private var needLogoutToast = false
	private lateinit var binding: ActivityTaltatoBinding
	private lateinit var navController: NavController
	private lateinit var navGraph: NavGraph
	private lateinit var navBar: BottomNavigationView
	private var network: BroadcastReceiver? = null
	/**
	 * Holds the last snackbar shown so hideSnackBar can dismiss it; each showSnackBar call
	 * replaces it.
	 */
	var snack: Snackbar? = null
	private val deeplinkProcessor by inject<DeeplinkProcessor>()

	private val sessionManager: SessionManager by inject()

	private val viewModel by viewModel<BaseViewModel>()

	/**
	 * Registered as a property initializer because registerForActivityResult must be called before
	 * the activity reaches STARTED. Only a RESULT_OK result shows the optional toast and clears
	 * the local session.
	 */
	private val logoutLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result: ActivityResult ->
			if (result.resultCode == RESULT_OK) {
				if (needLogoutToast)
					Toast.makeText(this, getString(R.string.successful_logout), Toast.LENGTH_SHORT)
						.show()
				handleLogoutResult()
			}
		}


	/**
	 * Stores the toast flag first, then hands the launcher to signOut on the IO dispatcher, so the
	 * result comes back through the logoutLauncher callback above.
	 */
	fun startLogoutProcess(needToast: Boolean = false) {
		needLogoutToast = needToast
		CoroutineScope(Dispatchers.IO).launch {
			sessionManager.signOut(logoutLauncher)
		}
	}

	private fun handleLogoutResult() {
		sessionManager.logout()
	}

	override fun onStart() {
		super.onStart()

		// Swaps the icon of the second bar item (index 1) after 300 ms, using the heart or star
		// drawable depending on remote config.
		Handler(Looper.getMainLooper()).postDelayed({
			navBar.menu.getItem(1).icon = AppCompatResources.getDrawable(
				this,
				if (RemoteConstants.needHeartIcon()) {
					R.drawable.ic_heart
				} else {
					R.drawable.ic_star
				}
			)
		}, 300)

		if (sessionManager.isLoggedIn()) {
			sessionManager.fetchUser()
		}

		// Registered in onStart and unregistered in onStop, so GlobalNavigator reaches this
		// activity only while it is started.
		GlobalNavigator.registerHandler(this)
	}

	override fun onStop() {
		super.onStop()
		GlobalNavigator.unregisterHandler()
	}

	/**
	 * Deeplinks delivered to the running activity go to the processor, and their result arrives
	 * later through readyLive.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		intent?.let {
			processIntent(it)
		}
	}

	private fun processIntent(intent: Intent) {
		deeplinkProcessor.processIntent(intent)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Runs only once isAppReady is true. If consent must be collected, the banner is shown and
		// navigation starts after its consent is applied; a null banner result leaves navigation
		// where it is. An isReady error is logged and recorded, and no startup navigation follows.
		observe(viewModel.isAppReady) {
			if (it == true) {
				Usercentrics.isReady(
					{ status ->
						if (status.shouldCollectConsent) {
							UsercentricsBanner(
								this@TaltatoActivity,
								ConsentManager.getConsentSettings(SettingsManager.isDarkMode()),
							).showFirstLayer { result ->
								result?.let { res ->
									ConsentManager.applyConsent(res.consents) {
										startupNavigation()
									}
								}
							}
						} else {
							ConsentManager.applyConsent(status.consents) {
								startupNavigation()
							}
						}
					},
					{ error ->
						Timber.e("UserCentricsError: " + error.fillInStackTrace())
						FirebaseCrashlytics.getInstance().recordException(error.fillInStackTrace())
					}
				)
			}
		}
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		// The theme must be set before super.onCreate so that the inflated views pick it up.
		if (SettingsManager.isDarkMode()) {
			setTheme(R.style.darkTheme)
		} else {
			setTheme(R.style.AppTheme)
		}
		super.onCreate(savedInstanceState)
		viewModel.applyRemoteConfig()
		// Replaces the global Sandwich operator list with a single operator bound to this
		// activity.
		SandwichInitializer.sandwichOperators = mutableListOf(GlobalResponseOperator<Any>(this))

		observe(deeplinkProcessor.readyLive) {
			onDeeplink(it)
		}

		// Resolve the primary background color
		val typedValue = TypedValue()
		// Resolves the theme attribute, following references, and its data is used directly as the
		// navigation bar color int.
		theme.resolveAttribute(R.attr.primaryBackground, typedValue, true)
		val colorPrimaryHexVal = typedValue.data

		// Set Navigation Bar color
		window.navigationBarColor = colorPrimaryHexVal

		binding = ActivityTaltatoBinding.inflate(layoutInflater)
		setContentView(binding.root)

		viewModel.syncConfigs()

		if (!SettingsManager.hasAdverticumId()) {
			viewModel.initAdverticum()
		}

		observe(PushEvent.noti) {
			if (it != null)
				notificationReceived(it.count, it.type)
		}

		network = object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				handleNetworkChange(context)
			}
		}

		navController =
			(supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
		navBar = findViewById(R.id.bottom_nav)
		navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
		//set already defined nav items on bottom nav view and handle navigation through nav bottom nav bar
		NavigationUI.setupWithNavController(navBar, navController, false)

		// A null destination means no state was restored: the saved navigation bundle is applied
		// and the graph is set with its default start. startupNavigation replaces this graph
		// later.
		if (navController.currentDestination == null) {
			navController.restoreState(SettingsManager.getNavigationBundle())
			navController.setGraph(navGraph, bundleOf())
		}

		// Badges come back from the persisted counts; a count above 0 shows a brand-colored badge
		// with no number set.
		if (SettingsManager.getBadgeNumberOfNotifications() > 0) {
			navBar.getOrCreateBadge(R.id.nav_notifications).also {
				val typedValue = TypedValue()
				this.theme.resolveAttribute(R.attr.brandColor, typedValue, true)
				val brandColorInt = typedValue.data
				it.backgroundColor = brandColorInt
			}
		} else {
			removeBadge(R.id.nav_notifications)
		}
		if (SettingsManager.getBadgeNumberOfMessages() > 0) {
			navBar.getOrCreateBadge(R.id.nav_profile).also {
				val typedValue = TypedValue()
				this.theme.resolveAttribute(R.attr.brandColor, typedValue, true)
				val brandColorInt = typedValue.data
				it.backgroundColor = brandColorInt
			}
		} else {
			removeBadge(R.id.nav_profile)
		}

		// Destinations not listed in any branch leave the bar's visibility as it was. Opening
		// messages clears the profile badge, because message counts are shown on the profile tab.
		navController.addOnDestinationChangedListener { _, destination, _ ->
			when (destination.id) {
				R.id.nav_home, R.id.nav_saved, R.id.nav_partners, R.id.nav_profile, R.id.search_list_c -> {
					navBar.visibility = View.VISIBLE
				}

				R.id.nav_messages -> {
					navBar.visibility = View.GONE
					removeBadge(R.id.nav_profile)
				}

				R.id.nav_notifications -> {
					navBar.visibility = View.VISIBLE
					removeBadge(R.id.nav_notifications)
				}

				R.id.debug_menu, R.id.ad_detail, R.id.ad_report, R.id.feedback, R.id.gallery, R.id.login, R.id.own_ads, R.id.message,
				R.id.ad_observer_ad_list, R.id.settings, R.id.onboarding, R.id.partner_detail, R.id.partners, R.id.search_saving, R.id.web_view, R.id.important_messages, R.id.cluster_list, R.id.rearrangement, R.id.shared_ads, R.id.share_ads, R.id.hidden_messages, R.id.hidden_ads
				-> {
					navBar.visibility = View.GONE
				}
			}
		}
		// Reselecting the current tab posts an event instead of navigating again.
		navBar.setOnItemReselectedListener {
			TabReselectEvent().post()
		}

		// Only a launch intent that carries data is treated as a deeplink.
		if (intent.data != null) {
			processIntent(intent)
		}
	}

	/**
	 * Picks the target by payload type: a String is a search model, AdDetailArgs opens an ad, and
	 * a LongArray holds shared ad ids. null, NoOp and any other type do nothing, the last branch
	 * included.
	 */
	private fun onDeeplink(it: Any?) {
		when (it) {
			is String -> {
				openSearchDeeplink(it)
			}

			is AdDetailArgs -> {
				openAdDetailDeeplink(it)
			}

			is LongArray -> {
				openSharedAdsDeeplink(it)
			}

			!is DeeplinkProcessor.NoOp -> {

			}
		}
	}


	private fun startupNavigation() {
		// A graph of its own: setGraph ignores the graph that the controller already holds.
		navGraph = navController.navInflater.inflate(R.navigation.nav_graph)
		// Example: logged out with login not skipped starts at login with from set to
		// start_screen; logged in, or logged out with login skipped, starts at home.
		val loggedIn = sessionManager.isLoggedIn()
		if ((!loggedIn) && !SettingsManager.isLoginSkipped()) {
			// Navigate to login
			navGraph.setStartDestination(R.id.login)
			val args = Bundle()
			args.putString("from", "start_screen")
			args.putParcelable("authExplanationData", null)
			navController.setGraph(navGraph, args)
		} else {
			navGraph.setStartDestination(R.id.nav_home)
			navController.setGraph(navGraph, bundleOf())
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
	}

	/**
	 * eventType 1 puts the badge on the profile tab and persists the count as messages; 2 does the
	 * same for notifications. Other types are ignored.
	 */
	fun notificationReceived(event: Int, eventType: Int) {
		if (eventType == 1) {
			navBar.getOrCreateBadge(R.id.nav_profile).also {
				val typedValue = TypedValue()
				this.theme.resolveAttribute(R.attr.brandColor, typedValue, true)
				val brandColorInt = typedValue.data
				it.backgroundColor = brandColorInt
				SettingsManager.setBadgeNumberOfMessages(event)
			}
		} else if (eventType == 2) {
			navBar.getOrCreateBadge(R.id.nav_notifications).also {
				val typedValue = TypedValue()
				this.theme.resolveAttribute(R.attr.brandColor, typedValue, true)
				val brandColorInt = typedValue.data
				it.backgroundColor = brandColorInt
				SettingsManager.setBadgeNumberOfNotifications(event)
			}
		}
	}

	/**
	 * nav_messages and nav_profile both reset the message count and differ only in which bar badge
	 * is removed. Ids not listed change nothing.
	 */
	fun removeBadge(menuItemId: Int) {
		when (menuItemId) {
			R.id.nav_messages -> {
				SettingsManager.setBadgeNumberOfMessages(0)
				navBar.removeBadge(R.id.nav_messages)
			}

			R.id.nav_notifications -> {
				SettingsManager.setBadgeNumberOfNotifications(0)
				navBar.removeBadge(R.id.nav_notifications)
			}

			R.id.nav_profile -> {
				SettingsManager.setBadgeNumberOfMessages(0)
				navBar.removeBadge(R.id.nav_profile)
			}
		}
	}

	/**
	 * Returns the online state. Offline shows an indefinite snackbar with no action (action 0);
	 * online dismisses the current one.
	 */
	private fun handleNetworkChange(context: Context): Boolean {
		val hasInternet = context.isOnline()
		if (!hasInternet) {
			Timber.d(javaClass.simpleName, "onReceive: $hasInternet")
			showSnackBar(
				R.string.no_network, 0, null, null, Snackbar.LENGTH_INDEFINITE
			)
		} else hideSnackBar()
		return hasInternet
	}

	@Throws(RuntimeException::class)
	fun showSnackBar(
		message: Int,
		action: Int,
		clickListener: View.OnClickListener?,
		callback: BaseTransientBottomBar.BaseCallback<Snackbar?>?,
		snackDuration: Int
	) {
		// Accepts only the Snackbar length constants: LENGTH_INDEFINITE (-2), LENGTH_SHORT (-1)
		// and LENGTH_LONG (0). A custom value such as 3000 throws.
		if (snackDuration > 0 || snackDuration < -2) {
			throw RuntimeException("You have to a snackBar length")
		}
		snack = Snackbar.make(binding.root, message, snackDuration).apply {
			callback?.let { addCallback(it) }
		}
		// An action is added only when both a string resource and a listener are given.
		if (action != 0 && clickListener != null) {
			snack?.setActionTextColor(ContextCompat.getColor(this, R.color.brand_orange))
			snack?.setAction(action, clickListener)
		}
		snack?.show()
	}

	private fun hideSnackBar() {
		snack?.dismiss()
	}


	private fun openAdDetailDeeplink(adDetailArgs: AdDetailArgs) {
		val args = Bundle()
		args.putParcelable("adDetailArgs", adDetailArgs)
		// With an empty back stack the ad detail becomes the graph's start destination. Otherwise
		// readyLive is reset first, so the observer receives null, which does nothing, and the
		// same deeplink does not fire again.
		if (navController.currentBackStackEntry == null) {
			navGraph.setStartDestination(R.id.ad_detail)
			navController.setGraph(navGraph, args)
		} else {
			runOnUiThread {
				deeplinkProcessor.readyLive.value = null

				navController.navigate(R.id.action_global_ad_detail, args)
			}
		}
	}

	/**
	 * Home is pushed before the search list, so going back from the results lands on the home tab.
	 */
	private fun openSearchDeeplink(model: String? = null) {
		val args = Bundle()
		args.putString("model", model)
		args.putParcelable("adDetailArgs", null)
		args.putBoolean("showFilter", false)

		if (navController.currentBackStackEntry == null) {
			navGraph.setStartDestination(R.id.search_list_c)
			navController.setGraph(navGraph, args)
		} else {
			runOnUiThread {
				deeplinkProcessor.readyLive.value = null

				navController.navigate(R.id.nav_home)
				navController.navigate(R.id.action_global_search_list, args)
			}
		}
	}

	/**
	 * readyLive is reset here before the back-stack check, so both branches clear it. Navigation
	 * is not wrapped in runOnUiThread.
	 */
	private fun openSharedAdsDeeplink(adIds: LongArray) {
		val args = Bundle()
		args.putParcelable("adIds", SharedAdsModel(adIds))
		val liveData = deeplinkProcessor.readyLive
		liveData.value = null

		if (navController.currentBackStackEntry == null) {
			navGraph.setStartDestination(R.id.shared_ads)
			navController.setGraph(navGraph, args)
		} else {
			navController.navigate(R.id.nav_home)
			navController.navigate(R.id.shared_ads, args)
		}
	}

	/**
	 * runOnUiThread lets GlobalNavigator callers on other threads trigger navigation.
	 */
	override fun openWebView(url: String, title: String, needToolbar: Boolean) {
		val args = Bundle()
		args.putString("url", url)
		args.putString("title", title)
		args.putBoolean("needToolbar", needToolbar)
		runOnUiThread {
			navController.navigate(R.id.web_view, args)
		}
	}

	override fun navigateToFeedback(from: String?) {
		val args = Bundle()
		args.putString("from", from)
		runOnUiThread {
			navController.navigate(R.id.feedback, args)
		}
	}
}
