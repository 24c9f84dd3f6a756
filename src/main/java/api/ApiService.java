package api;

import c.c.f;
import c.c.t;

import io.a.e_2;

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

    @f(a = "json2015/fenleierjiye/dianshiju/dsjvmssx/index.json")
    e_2<TvTypeListBean> getTvTypeList();

    @f(a = "type/lists")
    e_2<TypeListsBean> getTypeLists(@t(a = "id") int id);

    @f(a = "vod/index")
    e_2<VodIndexBean> getVodIndexByZid(@t(a = "zid") int zid, @t(a = "size") int size, @t(a = "id") int typeId);

    @f(a = "vod/index")
    e_2<VodIndexBean> getVodIndexFiltered(@t(a = "size") int size, @t(a = "page") int pageId, @t(a = "id") int typeId,
                                          @t(a = "desc") String desc, @t(a = "diqu") String region, @t(a = "type") String sort,
                                          @t(a = "year") String year, @t(a = "ztid") int specialTypeId);

    @f(a = "vod/index")
    e_2<VodIndexBean> getVodIndexByKey(@t(a = "size") int size, @t(a = "page") int pageId, @t(a = "key") String key);

    @f(a = "api/getHttpVideoInfo.do")
    e_2<TvJiBean> getTvPlayInfo(@t(a = "pid") String pid);

    @f(a = " /service/cbox_mobile.php")
    e_2<TvSearchBean> getTvSearch(@t(a = "qtext") String qtext, @t(a = "pagesize") int pagesize, @t(a = "type") int type,
                                  @t(a = "highlight") int highlight, @t(a = "page") int pageid);
    @f(a = "vod/show")
    e_2<VodShowBean> getVodShow(@t(a = "uid") String uid, @t(a = "token") String token, @t(a = "id") String id);
    @f(a = "/List/getVideoAlbumList")
    e_2<TvIndexBean> getTvIndex(@t(a = "serviceId") String serviceId, @t(a = "pageid") String pageId, @t(a = "year") String year,
                                @t(a = "area") String area, @t(a = "letter") String letter, @t(a = "channelid") String channelId,
                                @t(a = "p") int p);
    @f(a = "topic/index")
    e_2<VideoListBean> getTopicList(@t(a = "size") int size, @t(a = "vsize") int vsize, @t(a = "page") int pageId);
    @f(a = "video/videolistById")
    e_2<TvShowBean> getVideoListById(@t(a = "serviceId") String serviceId, @t(a = "vsid") String videoId, @t(a = "em") String em);
    @f(a = "type/index")
    e_2<VideoListBean> getTypeIndex(@t(a = "size") int size, @t(a = "vsize") int vsize, @t(a = "id") int id);
}
