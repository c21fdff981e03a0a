/*
 * Declares the Retrofit call that fetches the adverts as an RxJava Observable.
 */
package app.core.base.api;

import app.config.ApiPaths;

import cn.dorrivio.vod.entity.AdvEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface AdvApiService {

    @GET(ApiPaths.VOD_AD)
    Observable<AdvEntity> getAdv();
}
