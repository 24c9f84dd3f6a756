package datasource;

import api.ApiService;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;

public class VodListModel implements VodIndexContract.VodIndexModel {

    private ApiService api;

    public VodListModel(ApiService api) {
        this.api = api;
    }

    /**
     * The caller supplies the callback and the container for the request, so this model keeps no
     * request state of its own.
     */
    @Override
    public void loadVodIndex(int pageSize, int page, String key, io.a.b.a_2 compositeDisposable, io.a.f.a_2<VodIndexBean> next) {
        compositeDisposable.a(api.getVodIndexByKey(pageSize, page,key)
                .b(io.a.h.a_2.a())
                .a(io.a.a.b.a_2.a())
                .c(next));
    }

}
