/*
 * Koin definition in which each call constructs a new AutoSuggestRepository. Its
 * autoSuggestDataSource is pulled from the given scope by the type the constructor declares.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.autosuggest.service.repository.AutoSuggestRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AutoSuggestRepositoryDefinition : Function2<Scope, ParametersHolder, AutoSuggestRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        AutoSuggestRepository(autoSuggestDataSource = scope.get())
}
