/*
 * Lazily gets a GalleryViewModel from Koin and keeps it in the ViewModelStore of whichever owner
 * the producer returns, so later calls with that owner reuse the stored instance.
 */
package com.taltato.searcher.features.gallery

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveGalleryViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier? = null,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: ParametersDefinition? = null
    ) : () -> GalleryViewModel {

    override fun invoke(): GalleryViewModel {
        val viewModelStore = ownerProducer().viewModelStore
        // Extras from the producer take priority, and without a producer the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            GalleryViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
