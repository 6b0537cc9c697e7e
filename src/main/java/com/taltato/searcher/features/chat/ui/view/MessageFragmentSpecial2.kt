/*
 * Resolves a RequestDataViewModel through Koin when invoked, storing it in the ViewModelStore
 * taken from ownerProducer at call time. The Koin scope is the fragment's own, and the optional
 * qualifier selects among Koin definitions for that class.
 */
package com.taltato.searcher.features.chat.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.taltato.searcher.data.userData.ui.viewmodel.RequestDataViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class MessageFragmentSpecial2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RequestDataViewModel {
    override fun invoke(): RequestDataViewModel {
        val ownerProducerResult = ownerProducer()
        val store = ownerProducerResult.viewModelStore
        // Falls back to the fragment's default creation extras when extrasProducer is null.
        val extrasResult = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val parametersValue = parameters

        // Passing null as the key uses the default key, so repeated calls against one store return
        // the same instance; the parameters producer is passed to Koin uninvoked.
        return resolveViewModel(
            RequestDataViewModel::class,
            store,
            null,
            extrasResult,
            qualifier,
            scope,
            parametersValue
        )
    }
}
