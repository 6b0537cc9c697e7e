/*
 * Koin definition that builds the UserService by resolving Gson and OkHttpClient from the scope
 * and handing them to ApiModuleDefinition.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import com.taltato.searcher.network.UserService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserServiceDefinition : Function2<Scope, ParametersHolder, UserService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
		// Injection parameters are ignored.
		return ApiModuleDefinition.provideUserService(scope.get<Gson>(), scope.get<OkHttpClient>())
	}
}
