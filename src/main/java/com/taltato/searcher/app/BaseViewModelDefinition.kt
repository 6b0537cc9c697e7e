/*
 * Creates a BaseViewModel through its no-argument constructor, so nothing is resolved from the
 * scope or the parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.base.viewmodel.BaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseViewModel {
        return BaseViewModel(
        )
    }
}
