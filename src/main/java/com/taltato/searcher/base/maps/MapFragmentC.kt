package com.taltato.searcher.base.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberMarkerState
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.features.adDetail.components.MapSection
import com.taltato.searcher.features.adDetail.components.getZoomLevelFromDistanceBetween
import com.taltato.searcher.location.distanceBetween
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.ui.AppComposeTheme

class MapFragmentC : Fragment() {

    private val navArgs by navArgs<MapFragmentCArgs>()

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Both the system back button and the toolbar's left icon run this, so they always
            // leave the screen the same way.
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // it is never added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole screen is composed, and this ComposeView is the fragment's only view.
        return ComposeView(requireContext()).apply {
            setContent {
                AppComposeTheme(false) {
                    AppScaffold(
                        toolbarContent = {
                            Toolbar(
                                title = navArgs.label,
                                leftIcon = Icons.Default.ArrowBack,
                                actionType = null,
                                onLeftIconClicked = { onBackPressedCallback.handleOnBackPressed() },
                                onRightIconClicked = {}
                            )
                        },
                        content = { paddingValues ->
                            MapScreen(
                                modifier = Modifier.padding(
                                    top = paddingValues.calculateTopPadding(),
                                    bottom = paddingValues.calculateBottomPadding(),
                                )
                            )
                        },
                        bottomBarContent = {}
                    )
                }
            }
        }
    }

    @Composable
    fun MapScreen(modifier: Modifier) {
        val streetAgentLatLng = navArgs.latLng
        // When navArgs carries no latLng, the screen shows only the toolbar and an empty content
        // area.
        streetAgentLatLng?.also { mapLatLng ->
            val userPositionState = remember { mutableStateOf(LatLng(mapLatLng.latitude, mapLatLng.longitude)) }
            // These arguments are positional, so their order must match the MapUiSettings
            // constructor parameters.
            val uiSettings = remember {
                mutableStateOf(
                    MapUiSettings(
                        false,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        true,
                    )
                )
            }
            // The style is picked from SettingsManager.isDarkMode when first composed and kept
            // while remembered, so a later dark-mode change does not reload it here.
            val mapStyle = remember {
                mutableStateOf(
                    MapStyleOptions.loadRawResourceStyle(
                        /* context = */ requireContext(),
                        /* resId = */ if (SettingsManager.isDarkMode) R.raw.map_in_night else R.raw.map_in_light
                    )
                )
            }
            val maxLatLng = navArgs.maxLatLng
            val maxLatLongValue: LatLng? = if (maxLatLng != null) {
                // A latitude of exactly 0.0 counts as no second point, so a point on the equator
                // falls back to the fixed zoom of 16.
                if (maxLatLng.latitude != 0.0) {
                    LatLng(maxLatLng.latitude, maxLatLng.longitude)
                } else null
            } else null
            // With a second point, zoom comes from its distance to the centre. Otherwise the
            // camera centres on latLng at zoom 16.
            val cameraPosition: CameraPosition = if (maxLatLongValue != null) {
                val distance = userPositionState.value.distanceBetween(
                    maxLatLongValue
                )
                CameraPosition.fromLatLngZoom(
                    userPositionState.value,
                    distance.toDouble().getZoomLevelFromDistanceBetween()
                )
            } else {
                CameraPosition.fromLatLngZoom(userPositionState.value, 16f)
            }
            val cameraPositionState = CameraPositionState(position = cameraPosition)
            MapSection(
                modifier = modifier.fillMaxHeight(),
                onMapDragged = {},
                mapStyleOptions = mapStyle.value,
                uiSettings = uiSettings.value,
                userPosition = userPositionState.value,
                streetAgentPosition = maxLatLongValue,
                cameraPositionState = cameraPositionState,
                markerState = rememberMarkerState("state", userPositionState.value),
            )
        }
    }
}
