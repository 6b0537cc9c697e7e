/*
 * Resolves SavedViewModel through Koin as a () -> ViewModel. Each call reads the store from
 * ownerProducer and uses the given extras, or else the fragment's default creation extras. It then
 * resolves within the fragment's Koin scope with the given qualifier and parameters.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SavedFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val vmClass = SavedViewModel::class
        val viewModelStore = ownerProducer().viewModelStore
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val scope = fragment.getKoinScope()

        // With a null key the store keeps one SavedViewModel per owner, so later calls return the
        // stored instance instead of creating another.
        return resolveViewModel(
            vmClass = vmClass,
            viewModelStore = viewModelStore,
            key = null,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
