/*
 * Fetches one page of the VOD index filtered by a keyword, runs it on the io scheduler, and hands
 * results to the caller's observer on the main thread, tracked in the caller's
 * CompositeDisposable.
 */
package datasource;

import api.ApiService;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;

public class VodListModel implements VodIndexContract.VodIndexModel {

    private ApiService api;

    public VodListModel(ApiService api) {
        this.api = api;
    }

    @Override
    public void loadVodIndex(int pageSize, int page, String key, io.reactivex.disposables.CompositeDisposable compositeDisposable, io.reactivex.observers.DisposableObserver<VodIndexBean> next) {
        compositeDisposable.add(api.getVodIndexByKey(pageSize, page,key)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(next));
    }

}
