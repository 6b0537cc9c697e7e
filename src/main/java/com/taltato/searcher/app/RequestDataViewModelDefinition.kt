/*
 * Builds a RequestDataViewModel from the Koin scope with the session manager and the user-data
 * update use case, passed positionally in that order. An unresolved type makes get throw before
 * construction.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.data.userData.ui.viewmodel.RequestDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestDataViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): RequestDataViewModel {
        return RequestDataViewModel(
            scope.get<SessionManager>(),
            scope.get<UpdateUserDataUseCase>(),
        )
    }
}
