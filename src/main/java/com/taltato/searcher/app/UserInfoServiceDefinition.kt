/*
 * Koin definition that builds the UserInfoService from the Android Context and Gson, and is the
 * only one here needing a Context.
 */
package com.taltato.searcher.app

import android.content.Context
import com.google.gson.Gson
import com.taltato.searcher.network.UserInfoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserInfoServiceDefinition : Function2<Scope, ParametersHolder, UserInfoService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): UserInfoService {
		// No OkHttpClient or Retrofit is resolved for this service, and injection parameters are
		// ignored.
		return ApiModuleDefinition.provideUserInfoService(scope.get<Context>(), scope.get<Gson>())
	}
}
