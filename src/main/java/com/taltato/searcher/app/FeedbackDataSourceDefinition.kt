/*
 * Koin definition that builds a FeedbackDataSource, resolving its api from the scope by type and
 * ignoring the passed parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.feedback.service.datasource.FeedbackDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedbackDataSourceDefinition : (Scope, ParametersHolder) -> FeedbackDataSource {
    /**
     * If no api definition is registered in the scope, get() throws here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackDataSource {
        return FeedbackDataSource(
            api = scope.get()
        )
    }
}
