/*
 * Resolves ProfileViewModel through Koin into the ViewModelStore of whatever owner returns. Which
 * screens share one instance depends on that owner; an owner other than this fragment, such as its
 * activity, lets several fragments get the same ViewModel. Extras fall back to the fragment's
 * defaults when extrasProducer is null. The fragment's Koin scope, the qualifier and the
 * parameters pick the definition.
 */
package com.taltato.searcher.features.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.taltato.searcher.features.more.ProfileViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel {
        return resolveViewModel(
            ProfileViewModel::class,
            owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
