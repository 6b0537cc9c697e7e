/*
 * Holds gallery screen state: photo strings plus toast and share-dialog events that default to
 * consumed.
 */
package com.taltato.searcher.features.gallery

import com.taltato.searcher.data.adData.AdModel
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Default values give an empty photo list with no pending events.
 */
data class GalleryViewState(
    val photos: List<String> = emptyList(),
    val toastEvent: StateEventWithContent<String> = consumed(),
    val shareDialogEvent: StateEventWithContent<AdModel> = consumed(),
)
