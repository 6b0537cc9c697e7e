/*
 * Resolves SettingsViewModel through Koin when invoked and keys it in the ViewModelStore of the
 * owner that ownerProducer returns. Repeated calls with the same owner therefore get the same
 * instance. Creation extras come from extrasProducer when it is given, otherwise from the
 * fragment's defaults. The fragment's Koin scope, the optional qualifier and the parameters select
 * the definition.
 */
package com.taltato.searcher.features.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
): () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel {
        return resolveViewModel(
            SettingsViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
