/*
 * Declares the HTTP GET endpoints as a Retrofit interface; ApiClient.createService turns it into a
 * live client per base URL. Each method returns an RxJava Observable whose JSON body Gson converts
 * into the named bean. The same interface backs every backend, so each call goes to the host of
 * whichever service it is called on.
 */
package api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

import nea.com.myttvshow.bean.TvIndexBean;
import nea.com.myttvshow.bean.TvJiBean;
import nea.com.myttvshow.bean.TvSearchBean;
import nea.com.myttvshow.bean.TvShowBean;
import nea.com.myttvshow.bean.TvTypeListBean;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VideoListBean;
import nea.com.myttvshow.bean.VodIndexBean;
import nea.com.myttvshow.bean.VodShowBean;

public interface ApiService {

    @GET("json2015/fenleierjiye/dianshiju/dsjvmssx/index.json")
    Observable<TvTypeListBean> getTvTypeList();

    @GET("type/lists")
    Observable<TypeListsBean> getTypeLists(@Query("id") int id);

    /**
     * The three vod/index methods hit one endpoint with different query sets: by zid, by filter
     * fields, or by search key.
     */
    @GET("vod/index")
    Observable<VodIndexBean> getVodIndexByZid(@Query("zid") int zid, @Query("size") int size, @Query("id") int typeId);

    /**
     * Retrofit leaves out a query parameter whose String value is null, so unused filters can be
     * passed as null; int parameters are always sent.
     */
    @GET("vod/index")
    Observable<VodIndexBean> getVodIndexFiltered(@Query("size") int size, @Query("page") int pageId, @Query("id") int typeId,
                                          @Query("desc") String desc, @Query("diqu") String region, @Query("type") String type,
                                          @Query("year") String year, @Query("ztid") int specialTypeId);

    @GET("vod/index")
    Observable<VodIndexBean> getVodIndexByKey(@Query("size") int size, @Query("page") int pageId, @Query("key") String key);

    @GET("api/getHttpVideoInfo.do")
    Observable<TvJiBean> getTvPlayInfo(@Query("pid") String pid);

    @GET(" /service/cbox_mobile.php")
    Observable<TvSearchBean> getTvSearch(@Query("qtext") String qtext, @Query("pagesize") int pagesize, @Query("type") int type,
                                  @Query("highlight") int highlight, @Query("page") int pageid);
    @GET("vod/show")
    Observable<VodShowBean> getVodShow(@Query("uid") String uid, @Query("token") String token, @Query("id") String id);
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/List/getVideoAlbumList")
    Observable<TvIndexBean> getTvIndex(@Query("serviceId") String serviceId, @Query("pageid") String pageId, @Query("year") String year,
                                @Query("area") String area, @Query("letter") String letter, @Query("channelid") String channelId,
                                @Query("p") int p);
    @GET("topic/index")
    Observable<VideoListBean> getTopicList(@Query("size") int size, @Query("vsize") int vsize, @Query("page") int pageId);
    @GET("video/videolistById")
    Observable<TvShowBean> getVideoListById(@Query("serviceId") String serviceId, @Query("vsid") String videoId, @Query("em") String em);
    @GET("type/index")
    Observable<VideoListBean> getTypeIndex(@Query("size") int size, @Query("vsize") int vsize, @Query("id") int id);
}
