/*
 * Koin definition that builds the AuthApi from the scope's Retrofit instance through
 * provideAuthenticationApi.
 */
package com.taltato.searcher.app

import com.taltato.searcher.network.AuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object AuthApiDefinition : Function2<Scope, ParametersHolder, AuthApi> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AuthApi {
		// Koin's get throws when no Retrofit is bound, so AuthApi depends on it.
		return ApiModuleDefinition.provideAuthenticationApi(scope.get<Retrofit>())
	}
}
