/*
 * Koin factory for the OkHttpClient. It pulls the Android Context out of the calling scope and
 * hands it to provideHttpClient, which needs it for its interceptors.
 */
package com.taltato.searcher.app

import android.content.Context
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrofitHttpClientProvider : Lambda<OkHttpClient>(2), Function2<Scope, ParametersHolder, OkHttpClient> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
    return provideHttpClient(androidContext = scope.get<Context>())
  }
}
