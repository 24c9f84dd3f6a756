/*
 * Turns TvContract.TvModel requests into ApiService calls. Each method subscribes the API
 * observable on the io scheduler and delivers results to the presenter's observer on the Android
 * main thread. The subscription is added to the presenter's CompositeDisposable, so clearing that
 * composite cancels the request.
 */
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
     * either it or typeId from one category id.
     */
    @Override
    public void loadVodIndex(int pageSize, int page, int typeId, String sort, String area, String type, String year, int cursor, io.reactivex.disposables.CompositeDisposable compositeDisposable, io.reactivex.observers.DisposableObserver<VodIndexBean> next) {
        // subscribeWith returns the same observer it was given, and that observer is a Disposable,
        // so the composite can dispose it when the caller clears it.
        compositeDisposable.add(api.getVodIndexFiltered(pageSize, page, typeId, sort, area, type, year, cursor)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(next));
    }

    @Override
    public void loadTypeLists(int pageSize, io.reactivex.disposables.CompositeDisposable compositeDisposable, io.reactivex.observers.DisposableObserver<TypeListsBean> next) {
        compositeDisposable.add(api.getTypeLists(pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(next));
    }
}
