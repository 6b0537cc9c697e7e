/*
 * Koin definition that produces the concrete ChatRepositoryImpl around an eventDataSource taken
 * from the scope. Resolution fails if no matching definition is registered there.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatRepositoryImplDefinition : Function2<Scope, ParametersHolder, ChatRepositoryImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ChatRepositoryImpl(eventDataSource = scope.get())
}
