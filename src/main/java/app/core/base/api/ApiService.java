/*
 * Declares the Retrofit call that fetches the start-up data, wrapped in BaseResult, as an RxJava
 * Observable.
 */
package app.core.base.api;

import app.config.ApiPaths;

import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.StartBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ApiService {

    @GET(ApiPaths.STARTUP)
    Observable<BaseResult<StartBean>> getStart();
}
