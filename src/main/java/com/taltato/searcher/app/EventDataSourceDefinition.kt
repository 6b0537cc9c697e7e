/*
 * Koin definition that builds an EventDataSource from the Context registered in the scope. The
 * parameters holder goes unused, so callers cannot supply their own Context.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.service.eventservice.EventDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventDataSourceDefinition : (Scope, ParametersHolder) -> EventDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.taltato.searcher.features.chat.service.eventservice.EventDataSource {
        return EventDataSource(
            context = scope.get()
        )
    }
}
