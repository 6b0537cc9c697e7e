/*
 * Constructs ClusterListRepository for Koin, resolving its one constructor dependency by type from
 * the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.clusterList.service.repository.ClusterListRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ClusterListRepositoryDefinition: Scope.(ParametersHolder) -> ClusterListRepository = {
    ClusterListRepository(get())
}
