/*
 * Shows a full-screen, swipeable photo pager for the URLs passed in navigation arguments, with top
 * and bottom overlays that slide in and out together. onStart seeds the view model with the ad id
 * and photo list. onCreateView switches the window to gallery colors and builds a ComposeView
 * whose composition creates the PagerState and stores it in the lateinit field. GalleryScreen
 * handles one-shot toast and share events, then delegates drawing to Gallery. The system back path
 * and the toolbar back path both publish the current page as a fragment result before navigating
 * up, and onDestroyView restores portrait orientation and the primary window colors.
 */
package com.taltato.searcher.features.gallery

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.vectorResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.GalleryToolbar
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.authentication.ui.view.AuthExplanationData
import com.taltato.searcher.features.more.RequestCodes
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme
import com.taltato.searcher.util.ext.collectAsStateLifecycleAware
import com.taltato.searcher.util.ext.shareUrl
import de.palm.composestateevents.EventEffect
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.ext.android.viewModel

@OptIn(ExperimentalPagerApi::class)
class GalleryFragmentC : Fragment() {

    /**
     * Supplies adId, photoList, position and adModel; adModel.saved is changed in place here and
     * read by the toolbar to pick the favorite icon and its tint.
     */
    val navArgs: GalleryFragmentCArgs by navArgs()

    val vm: GalleryViewModel by viewModel()

    companion object {
        // Bundle key under which setGalleryFragmentResult stores the zero-based index of the
        // visible page.
        const val CURRENT_POSITION = "current.position"
    }

    /**
     * Assigned only inside setContent in onCreateView, so reading it before the first composition
     * throws UninitializedPropertyAccessException; later recompositions reassign the same
     * remembered instance.
     */
    lateinit var pagerState: PagerState

    override fun onStart() {
        super.onStart()
        // onStart runs again every time the fragment is started, so the view model's list is
        // re-initialized from the navigation arguments each time.
        vm.currentAdId = navArgs.adId
        vm.initCurrentList(navArgs.photoList.toList())
        vm.gA4Tracking.logScreenView("ad_detail_gallery")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Saves the pending ad shortly after the result arrives
        setFragmentResultListener(RequestCodes.saveAdRequestCode) { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                // Nothing happens when vm.adToSave is null; otherwise the argument model is
                // flagged saved before the save call so the toolbar shows the saved icon and brand
                // tint.
                vm.adToSave?.also {
                    navArgs.adModel.saved = true
                    vm.saveAd(it)
                }
            }, 300L)
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view; it is created
        // enabled and therefore intercepts every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The result must be set before navigateUp so the previous destination can
                    // read the page the user stopped on.
                    setGalleryFragmentResult()
                    findNavController().navigateUp()
                }
            }
        )
    }

    /**
     * Needs pagerState to be initialized; for example, leaving while the third photo is shown
     * gives currentPage 2, stored under CURRENT_POSITION for galleryRequestCode.
     */
    internal fun setGalleryFragmentResult() {
        Bundle().apply {
            putInt(CURRENT_POSITION, pagerState.currentPage)
        }.also {
            setFragmentResult(RequestCodes.galleryRequestCode, it)
        }
    }

    @Composable
    fun GalleryScreen(
        modifier: Modifier = Modifier, viewState: GalleryViewState, pagerState: PagerState,
        coroutineScope: CoroutineScope,
    ) {
        viewState.run {
            // EventEffect runs the block when the event is triggered and then calls onConsumed, so
            // the toast is not shown again on recomposition.
            EventEffect(
                event = toastEvent,
                onConsumed = vm::onConsumeToastEvent
            ) {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }

            EventEffect(
                event = shareDialogEvent,
                onConsumed = vm::onConsumeShareDialogEvent
            ) {
                val subject = getString(R.string.share_url_subject)
                // The share title is the subject string and the address title joined by " - ", and
                // the shared link is the share_url string with the ad id appended.
                val title = String.format("%s - %s", subject, it.addressTitle)
                this@GalleryFragmentC.shareUrl(title, getString(R.string.share_url) + it.id)
            }

            Gallery(
                photos,
                pagerState = pagerState,
                modifier = modifier,
                viewState = viewState,
                coroutineScope
            )
        }
    }

    @Suppress("MagicNumber")
    @ExperimentalPagerApi
    @Composable
    fun Gallery(
        images: List<String>, pagerState: PagerState, modifier: Modifier = Modifier,
        viewState: GalleryViewState, coroutineScope: CoroutineScope,
    ) {
        // rememberSaveable keeps the overlay hidden or shown across configuration changes such as
        // the rotation this screen allows, while the scroll flag is only kept for the life of the
        // composition.
        val isOverlayVisible = rememberSaveable { mutableStateOf(true) }
        val isScrollEnabled = remember { mutableStateOf(true) }

        viewState.run {
            Box(modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.Center) {

                // The page count never drops below 1, so an empty photo list still renders one
                // page and the toolbar title reads "1 / 1".
                HorizontalPager(
                    count = if (images.isNotEmpty()) images.size else 1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(Color.Black),
                    state = pagerState,
                    userScrollEnabled = isScrollEnabled.value
                ) { page ->
                    GalleryPagerPage(page, isOverlayVisible, images)
                }

                // An offset of -it starts the top overlay one full height above its final
                // position, so it slides down into view while fading in.
                AnimatedVisibility(
                    isOverlayVisible.value, Modifier.align(Alignment.TopCenter),
                    enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
                    exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
                ) {
                    // The remote flag chooses between heart and star artwork; the saved flag then
                    // chooses the filled or the outline variant.
                    val heartIcon =
                        if (RemoteConstants.needHeartIcon()) {
                            if (navArgs.adModel.saved) ImageVector.vectorResource(id = R.drawable.ic_heart)
                            else ImageVector.vectorResource(id = R.drawable.ic_heart_outline)
                        } else {
                            if (navArgs.adModel.saved) ImageVector.vectorResource(id = R.drawable.ic_star)
                            else ImageVector.vectorResource(id = R.drawable.ic_star_outline)
                        }

                    GalleryToolbar(
                        modifier = Modifier.align(Alignment.TopCenter),
                        screenTitle = "${pagerState.currentPage + 1} / ${pagerState.pageCount}",
                        backImageVector = Icons.Default.ArrowBack,
                        favoriteImageVector = heartIcon,
                        shareImageVector = Icons.Default.Share,
                        fixBackgroundColor = Color.Black.copy(alpha = 0.6f),
                        iconTint = Color.White,
                        favIconTint =
                        if (navArgs.adModel.saved) getColor(R.attr.brandColor)
                        else Color.White,
                        needBrandDot = false,
                        {
                            // Mirrors the system back callback so both exits report the current
                            // page.
                            setGalleryFragmentResult()
                            findNavController().navigateUp()
                        },
                        SaveAdAction(this@GalleryFragmentC),
                        ShareAdAction(this@GalleryFragmentC),
                    )
                }

                // The positive offset makes the bottom overlay slide up from below the screen
                // edge, opposite to the top overlay.
                AnimatedVisibility(
                    isOverlayVisible.value,
                    Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                    exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
                ) {
                    GalleryBottomBarOverlay(this@Box, pagerState, viewState, coroutineScope)
                }
            }
        }
    }

    /**
     * The explanation data may be null, in which case the bundle carries a null parcelable under
     * that key.
     */
    fun navigateToLogin(from: String, authExplanationData: AuthExplanationData? = null) {
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putParcelable("authExplanationData", authExplanationData)
        findNavController().navigate(R.id.login, bundle)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Rotation follows the user only while the gallery is shown; onDestroyView locks the activity
        // back to portrait.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        return ComposeView(requireContext()).apply {

            val windowInsetsController =
                WindowCompat.getInsetsController(requireActivity().window, this)
            // False gives light status bar icons over the dark gallery background. onDestroyView sets
            // it back to true.
            windowInsetsController.isAppearanceLightStatusBars = false


            // typedValue.data is applied directly as a color int, which holds only when the theme
            // attribute resolves to a color value.
            val typedValue = TypedValue()
            requireActivity().theme.resolveAttribute(R.attr.galleryBackground, typedValue, true)
            requireActivity().window.statusBarColor = typedValue.data
            requireActivity().window.navigationBarColor = typedValue.data
            requireActivity().window.decorView.setBackgroundColor(typedValue.data)


            setContent {
                // The state is collected from the view model's stream, and each new emission
                // recomposes the screen with fresh view state.
                val state by vm.stateStream.collectAsStateLifecycleAware()
                // rememberPagerState keeps one instance across recompositions, so navArgs.position
                // only sets the starting page when the state is first created.
                pagerState = rememberPagerState(initialPage = navArgs.position)
                val coroutineScope = rememberCoroutineScope()
                AppComposeTheme(false) {
                    GalleryScreen(
                        viewState = state,
                        pagerState = pagerState,
                        coroutineScope = coroutineScope
                    )
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroyView() {
        super.onDestroyView()

        // Undoes the SCREEN_ORIENTATION_USER request made in onCreateView.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The navigation controller's saved state is persisted through SettingsManager only when
        // saveState returns a bundle.
        val navigationBundle = findNavController().saveState()
        if (navigationBundle != null) {
            SettingsManager.setNavigationBundle(navigationBundle)
        }

        // This lookup goes through the decor view and can return null, hence the safe call on the
        // next line.
        val windowInsetsController =
            ViewCompat.getWindowInsetsController(requireActivity().window.decorView)
        windowInsetsController?.isAppearanceLightStatusBars = true
        val typedValue = TypedValue()
        // Restores the primary background color to the status bar, navigation bar and decor view,
        // reversing the gallery colors set in onCreateView.
        requireActivity().theme.resolveAttribute(R.attr.primaryBackground, typedValue, true)
        requireActivity().window.statusBarColor = typedValue.data
        requireActivity().window.navigationBarColor = typedValue.data
        requireActivity().window.decorView.setBackgroundColor(typedValue.data)
    }
}
