package datasource;

import api.ApiService;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.TvContract;

public class TypeModel implements TvContract.TvModel {


    private ApiService api;

    public TypeModel(ApiService api) {
        this.api = api;
    }

    /**
     * The arguments go to the API in the order given. cursor is last, and TypeListPresenter fills
     * either it or typeId from one offset.
     */
    @Override
    public void loadVodIndex(int pageSize, int page, int typeId, String sort, String year, String area, String genre, int cursor, io.a.b.a_2 compositeDisposable, io.a.f.a_2<VodIndexBean> next) {
        compositeDisposable.a(api.getVodIndexFiltered(pageSize, page, typeId, sort, year, area, genre, cursor)
                .b(io.a.h.a_2.a())
                .a(io.a.a.b.a_2.a())
                .c(next));
    }

    /**
     * pageSize is passed straight through, and the result arrives only through next.
     */
    @Override
    public void loadTypeLists(int pageSize, io.a.b.a_2 compositeDisposable, io.a.f.a_2<TypeListsBean> next) {
        compositeDisposable.a(api.getTypeLists(pageSize)
                .b(io.a.h.a_2.a())
                .a(io.a.a.b.a_2.a())
                .c(next));
    }
}
