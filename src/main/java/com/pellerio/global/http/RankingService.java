/*
 * Declares Retrofit endpoints for ranking lists, where ranksys fills the path to choose which
 * ranking is read. getRankingFlower sends an int page, and getOtherRankingFlower sends a since
 * string on the same path.
 */
package com.pellerio.global.http;

import com.pellerio.global.model.HttpResult;
import com.pellerio.ranking.model.RankingList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RankingService {

    //排行榜数据
    @GET("/ranksys/{ranksys}")
    Observable<HttpResult<RankingList>> getRankingFlower(@Path("ranksys") String ranksys,
                                                         @Query("page") int page);

//刷新//
    @GET("/ranksys/{ranksys}")
    Observable<HttpResult<RankingList>> getOtherRankingFlower(@Path("ranksys") String ranksys,
                                                              @Query("since") String since_id);
}
