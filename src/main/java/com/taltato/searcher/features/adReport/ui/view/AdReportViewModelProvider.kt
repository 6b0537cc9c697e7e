/*
 * Resolves the ad report view model through Koin when invoked, so a fragment can obtain it lazily.
 * The store comes from the owner that ownerProducer returns, called on every invocation. Creation
 * extras come from extrasProducer when one is given, otherwise from the fragment. The qualifier,
 * the fragment's Koin scope and any parameters are passed along to select the definition.
 */
package com.taltato.searcher.features.adReport.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.taltato.searcher.features.adReport.ui.viewmodel.AdReportViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdReportViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AdReportViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): AdReportViewModel {
        val storeOwner: ViewModelStoreOwner = ownerProducer()
        val store: ViewModelStore = storeOwner.viewModelStore

        // A null extrasProducer falls back to the fragment's default creation extras.
        val extrasInstance = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        // Calls against the same store return the instance already held there instead of creating
        // another.
        return resolveViewModel(
            AdReportViewModel::class,
            store,
            null,
            extrasInstance,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }
}
