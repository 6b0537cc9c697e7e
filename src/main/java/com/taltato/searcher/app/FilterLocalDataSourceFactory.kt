/*
 * Creates FilterLocalDataSource for Koin from SearchConfigDao and FilterTrackingDao, two DAO types
 * that ConfigLocalDataSourceFactory also resolves. Both data sources therefore receive whatever
 * instances the scope returns for those types.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.features.filter.dataSource.FilterLocalDataSource

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterLocalDataSourceFactory : Function2<Scope, ParametersHolder, FilterLocalDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FilterLocalDataSource(
        scope.get<SearchConfigDao>(),
        scope.get<FilterTrackingDao>(),
    )
}
