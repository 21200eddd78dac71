/*
 * Retrofit service for the booster backend: each method takes a Continuation, so Kotlin callers
 * use it as a suspend function and get the whole Response, leaving status checks to them. Relative
 * paths resolve against the base URL of the Retrofit instance, while methods with an @Url
 * parameter call an address the caller supplies. Most JSON replies are wrapped in ApiResponse.
 */
package com.zenlelix.rocket.brirorex.repository.api;

import androidx.annotation.Keep;

import com.zenlelix.rocket.brirorex.log.statisticslog.upload.StatisticsLogReq;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@Keep
public interface BriroRexApi {
    @GET
    @Streaming
    Object downloadFile(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

    @GET
    Object myloc(@Url String url, Continuation<? super Response<List<String>>> continuation);

    @POST(value = "v1/Android/booster/game/start")
    Object boosterStart(@Body BoosterStartReqBean reqBean, Continuation<? super Response<ApiResponse<BoosterStartBean>>> continuation);

    @GET(value = "v1/Android/booster/region/list")
    Object getBoosterNodeList(Continuation<? super Response<ApiResponse<BaseListResponse<BoosterNodeV2Bean>>>> continuation);

    @GET(value = "v4/Android/game/list/{version}")
    Object getGameListV4(@Path(value = "version") String version, Continuation<? super Response<ApiResponse<ResponseGames>>> continuation);

    @POST(value = "v2/Android/game/life/add")
    Object lifeAdd(@Body GameLifeAddReqBean reqBean, Continuation<? super Response<ApiResponse<Unit>>> continuation);

    /**
     * The Authorization value is sent exactly as given; no scheme prefix is added here.
     */
    @POST
    Object logoutNode(@Url String url, @Header("Authorization") String authorization, Continuation<? super Response<ApiResponse<String>>> continuation);

    @POST(value = "v2/Android/analytics/event")
    Object event(@Body StatisticsLogReq reqBean, Continuation<? super Response<ApiResponse<Unit>>> continuation);

    @POST(value = "v2/Android/account/login/taptapsdk")
    Object userOauth(@Body UserOauthReqBean reqBean, Continuation<? super Response<ApiResponse<UserOauthResponseBean>>> continuation);

    @POST
    Object authV2Node(@Url String url, @Body NodeAuthReqBean nodeAuthReqBean, Continuation<? super Response<ApiResponse<NodeAuthV2Bean>>> continuation);

    final class DefaultImpls {
        /**
         * Kotlin default-argument bridge: bit 1 of mask marks url as omitted and substitutes the
         * default, while a non-null handler means a super call, which this target rejects.
         */
        public static /* synthetic */ Object myloc$default(BriroRexApi briroRexApi, String url, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    url = " https://ip.vendor.example/test";
                }
                return briroRexApi.myloc(url, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: myloc");
        }
    }
}
