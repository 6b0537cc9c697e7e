/*
 * A Retrofit GET on userinfo, parsed into JwtUserData inside an ApiResponse.
 */
package com.taltato.searcher.network

import com.taltato.searcher.account.JwtUserData
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.GET

interface UserInfoService {
    @GET("userinfo")
    suspend fun getUser(): ApiResponse<JwtUserData>
}
