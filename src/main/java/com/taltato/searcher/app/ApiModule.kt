/*
 * Registers Retrofit service interfaces as Koin singletons in whatever module this is applied to.
 * AuthApi and ApiService come from a Retrofit already registered in Koin. Most other services
 * build their own Retrofit from the shared Gson and OkHttpClient, each with a base URL taken from
 * SettingsManager. UserInfoService instead builds a private OkHttpClient with header, user-id and
 * Chucker interceptors. Every builder adds Sandwich's ApiResponseCallAdapterFactory, so interface
 * methods can return ApiResponse wrappers instead of throwing on HTTP errors.
 */
package com.taltato.searcher.app

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.taltato.searcher.config.service.datasource.ConfigService
import com.taltato.searcher.network.AdverticumService
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.ApiV2Service
import com.taltato.searcher.network.AppUpgradeService
import com.taltato.searcher.network.AuthApi
import com.taltato.searcher.network.UserInfoService
import com.taltato.searcher.network.UserService
import com.taltato.searcher.network.interceptor.HeaderInterceptor
import com.taltato.searcher.network.interceptor.UserIdInterceptor
import com.taltato.searcher.push.MessagingService
import com.taltato.searcher.settings.SettingsManager
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Koin applies this to a Module as a plain function. Each single is created lazily on first
 * resolution and then reused, so a SettingsManager URL is read once per service, when it is first
 * resolved, not on every request.
 */
internal object ApiModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            single<AuthApi> {
                provideAuthenticationApi(
                    retrofit = get()
                )
            }
            single<ApiService> {
                provideApiService(
                    retrofit = get()
                )
            }
            single<UserService> {
                provideUserService(
                    gson = get(),
                    client = get()
                )
            }
            single<ConfigService> {
                provideConfigService(
                    gson = get(),
                    client = get()
                )
            }
            single<MessagingService> {
                MessagingService()
            }
            single<AdverticumService> {
                provideAdverticumService(
                    gson = get(),
                    client = get(),
                )
            }
            single<AppUpgradeService> {
                provideAppUpgradeService(
                    gson = get(),
                    client = get(),
                )
            }
            // The positional get() calls resolve by provideUserInfoService's parameter types, a
            // Context first and then a Gson; no shared OkHttpClient is requested here.
            single<UserInfoService> {
                provideUserInfoService(
                    get(),
                    get()
                )
            }

            single<ApiV2Service> {
                provideApiV2Service(
                    gson = get(),
                    client = get()
                )
            }

        }
    }

    /**
     * Reuses the Retrofit registered in Koin, so this service takes that instance's base URL,
     * client and converters.
     */
    fun provideAuthenticationApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Retrofit requires a base URL ending in a slash, and relative endpoint paths resolve beneath
     * it, so a path config.json becomes baseUrl/static/config.json.
     */
    fun provideConfigService(gson: Gson, client: OkHttpClient): ConfigService {
        return Retrofit.Builder()
            .baseUrl("${SettingsManager.baseUrl}/static/")
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(ConfigService::class.java)
    }

    fun provideUserService(gson: Gson, client: OkHttpClient): UserService {
        return Retrofit.Builder()
            .baseUrl("${SettingsManager.baseUrl}/v2/")
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(UserService::class.java)
    }

    /**
     * Same base URL as UserService, but built as a separate Retrofit instance.
     */
    fun provideApiV2Service(gson: Gson, client: OkHttpClient): ApiV2Service {
        return Retrofit.Builder()
            .baseUrl("${SettingsManager.baseUrl}/v2/")
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(ApiV2Service::class.java)
    }

    fun provideUserInfoService(context: Context, gson: Gson): UserInfoService {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        // Application interceptors run in the order added, so Chucker records the request after
        // HeaderInterceptor and UserIdInterceptor have altered it. Chucker keeps at most 250,000
        // bytes of each body, masks Authorization and Cookie headers in what it stores, and skips
        // response bodies the app did not read. retryOnConnectionFailure(false) passes connection
        // failures to the caller rather than retrying them silently.
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(HeaderInterceptor(context, true))
            .addInterceptor(UserIdInterceptor())
            .addInterceptor(
                ChuckerInterceptor.Builder(context)
                    .collector(ChuckerCollector(context))
                    .maxContentLength(250_000L)
                    .redactHeaders(setOf("Authorization", "Cookie"))
                    .alwaysReadResponseBody(false)
                    .build()
            )
            .build()

        return Retrofit.Builder()
            .baseUrl(SettingsManager.userInfoUrl)
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(UserInfoService::class.java)
    }

    /**
     * Retrofit tries converter factories in the order added. Scalars goes first so that String and
     * primitive bodies are read as raw text, because Gson would otherwise accept every type.
     */
    fun provideAdverticumService(gson: Gson, client: OkHttpClient): AdverticumService {
        return Retrofit.Builder()
            .baseUrl(SettingsManager.adverticumUrl)
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(AdverticumService::class.java)
    }

    fun provideAppUpgradeService(gson: Gson, client: OkHttpClient): AppUpgradeService {
        return Retrofit.Builder()
            .baseUrl(SettingsManager.appUpgradeUrl)
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
            .create(AppUpgradeService::class.java)
    }

}
