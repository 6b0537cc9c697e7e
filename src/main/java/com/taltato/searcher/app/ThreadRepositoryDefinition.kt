/*
 * Koin definition that returns a new ThreadRepository built on a threadDataSource from the scope.
 * The return type is stated explicitly rather than inferred.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThreadRepositoryDefinition : Function2<Scope, ParametersHolder, ThreadRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : ThreadRepository =
        ThreadRepository(threadDataSource = scope.get())
}
