/*
 * Koin definition that builds the ApiV2Service from Gson and OkHttpClient rather than the shared
 * Retrofit instance.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import com.taltato.searcher.network.ApiV2Service
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiV2ServiceDefinition : Function2<Scope, ParametersHolder, ApiV2Service> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ApiV2Service {
		// Both dependencies are resolved from the scope on every invocation, and any injection
		// parameters are ignored.
		return ApiModuleDefinition.provideApiV2Service(scope.get<Gson>(), scope.get<OkHttpClient>())
	}
}
