/*
 * Creates SavedAdsRepository for Koin, resolving its one constructor argument by type from the
 * calling scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SavedAdsRepositoryDefinition: Scope.(ParametersHolder) -> SavedAdsRepository = {
    SavedAdsRepository(get())
}
