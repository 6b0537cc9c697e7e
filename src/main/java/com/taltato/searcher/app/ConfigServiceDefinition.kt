/*
 * Koin definition that builds the ConfigService by resolving Gson and OkHttpClient from the scope
 * and passing them to ApiModuleDefinition.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import com.taltato.searcher.config.service.datasource.ConfigService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigServiceDefinition : Function2<Scope, ParametersHolder, ConfigService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigService {
		// Any parameters supplied at injection time are ignored.
		return ApiModuleDefinition.provideConfigService(scope.get<Gson>(), scope.get<OkHttpClient>())
	}
}
