/*
 * Supplies a CallbackViewModel on each invocation by resolving it through Koin against a store
 * chosen by the given owner producer, so it can back a lazy delegate in a fragment.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [CallbackViewModel] for a fragment through its Koin scope.
 */
class CallbackViewModelProducer(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<CallbackViewModel> {
    override fun invoke(): CallbackViewModel = with(thisViewModel) {
        val viewModelStore = ownerProducer.invoke().viewModelStore
        // Caller-supplied extras take precedence; otherwise the fragment's default creation extras
        // are used.
        val extras = extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras
        // The null key leaves the store's default key in use; resolution uses the fragment's Koin
        // scope.
        resolveViewModel(CallbackViewModel::class, viewModelStore, null, extras, qualifier, getKoinScope(), parameters)
    }
}
