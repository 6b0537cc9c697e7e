/*
 * Assembles the local configuration data source for Koin from four DAOs, each looked up by type in
 * the requesting scope. The arguments are positional, so their order must keep matching the
 * ConfigLocalDataSource constructor: locations, popular searches, filter tracking, then search
 * config.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.config.database.dao.SearcherLocationsDao
import com.taltato.searcher.config.service.datasource.ConfigLocalDataSource

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigLocalDataSourceFactory : Function2<Scope, ParametersHolder, ConfigLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigLocalDataSource(
        scope.get<SearcherLocationsDao>(),
        scope.get<PopularSearchDao>(),
        scope.get<FilterTrackingDao>(),
        scope.get<SearchConfigDao>(),
    )
}
