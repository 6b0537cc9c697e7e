/*
 * Koin definition that builds the ApiService from the Retrofit instance registered in the same
 * scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ApiServiceDefinition : Function2<Scope, ParametersHolder, ApiService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService {
		// Koin's get throws if no Retrofit is bound, so resolution fails before the provider runs.
		return ApiModuleDefinition.provideApiService(scope.get<Retrofit>())
	}
}
