/*
 * Creates a ProfileViewModel for Koin by resolving the session, the three user-data use cases and
 * GA4 tracking from the given Scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.userData.domain.DeleteUserUseCase
import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.features.more.ProfileViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * Every dependency is fetched by its type alone, with no qualifier. Each one is therefore met
     * by the default, unqualified definition of that type in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = ProfileViewModel(
        sessionManager = scope.get<SessionManager>(),
        updateUserDataUseCase = scope.get<UpdateUserDataUseCase>(),
        deleteUserUseCase = scope.get<DeleteUserUseCase>(),
        fetchUserUseCase = scope.get<FetchUserUseCase>(),
        gA4Tracking = scope.get<GA4Tracking>(),
    )
}
