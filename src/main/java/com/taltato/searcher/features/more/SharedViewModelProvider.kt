/*
 * Resolves a ProfileViewModel through Koin in the view model store of whichever owner the supplied
 * function returns, so the instance lives in that owner's store rather than always in the
 * fragment's.
 */
package com.taltato.searcher.features.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileViewModel {

    override fun invoke(): ProfileViewModel {
        val viewModelStore = owner().viewModelStore
        // When no extras producer is given, the fragment's default creation extras are used
        // instead.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Definitions are looked up in the fragment's Koin scope.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = ProfileViewModel::class,
            viewModelStore = viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
