/*
 * Declares the backend HTTP calls for Retrofit as suspend functions, so they must be called from a
 * coroutine. Each returns Retrofit's Response wrapping an ApiResponse envelope with a typed
 * payload. Each also sends a ver query parameter, whose default is used unless the caller passes a
 * value.
 */
package com.zenlelix.rocket.brirorex.repository.api

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface BriroRexApi {

    @POST("v1/booster/auth")
    suspend fun boosterAuth(
        @Body bean: BoosterAuthReqBean,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<BoosterAuthResponseBean>>

    @GET("v1/booster/config")
    suspend fun boosterConfig(
        @Query("game_id") gameId: Long,
        @Query("country_code") countryCode: String,
        @Query("sign") sign: String,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<BoosterConfigResponse>>

    @GET("v1/booster/routers")
    suspend fun boosterRouters(
        @Query("game_id") gameId: Long,
        @Query("country_code") countryCode: String,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<RoutersResponse>>

    /**
     * The body is typed Any, so its JSON shape depends entirely on the object the caller passes
     * and on the converter configured on the Retrofit instance.
     */
    @POST("v1/datatracking/report")
    suspend fun report(
        @Body body: Any,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<Unit>>

    @POST("v1/user/gameLife")
    suspend fun gameAccelerateTime(
        @Body bean: GameAccelerateTimeReqBean,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<Unit>>

    @POST("v1/user/tapLogin")
    suspend fun userOauth(
        @Body bean: UserOauthReqBean,
        @Query("ver") ver: String = "2021-10-01",
    ): Response<ApiResponse<UserOauthResponseBean>>
}
