/*
 * Creates an AssignmentListViewModel whenever Koin asks for one, filling its three constructor
 * arguments from the scope that requested it.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.ui.viewmodel.AssignmentListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [AssignmentListViewModel] from the scope's dependencies.
 */
internal object AssignmentListViewModelDefinition : (Scope, ParametersHolder) -> AssignmentListViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AssignmentListViewModel {
        // scope.get() chooses each dependency by the parameter's declared type, so a type with no
        // registration throws when the view model is built.
        return AssignmentListViewModel(
            fetchAssignmentsUseCase = scope.get(),
            adUseCases = scope.get(),
            gA4Tracking = scope.get(),
        )
    }
}
