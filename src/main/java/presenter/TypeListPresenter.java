package presenter;

import api.ServerException;
import base.BasePresenter;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.TvContract;
import filter.StateController;

public class TypeListPresenter extends BasePresenter<TvContract.TvModel, TvContract.TypeView> {

    /**
     * page starts from StateController.firstPage() rather than 1, and refresh and
     * loadVodList reset it to that same value.
     */
    private String sortField = "hits";
    private int sortOrder = -1;
    private boolean firstLoad = true;
    private boolean hasNoMore = false;
    private int page = StateController.firstPage();
    private int pageSize = 18;
    private int categoryId = 0;
    private String type;
    private String area;
    private String year;

    public TypeListPresenter(TvContract.TvModel model, TvContract.TypeView view) {
        super(model, view);
    }

    public void resetFirstLoad(){
        firstLoad = true;
    }

    /**
     * A non-zero code is passed to this callback's own error handler as a ServerException, so that
     * path also ends loading.
     */
    public void loadTypeLists(int pageSize){
        model.loadTypeLists(pageSize, compositeDisposable, new io.reactivex.observers.DisposableObserver<TypeListsBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(TypeListsBean value) {
                onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                view.finishLoading();
            }

            public void onSuccess(TypeListsBean bean){
                if (bean.getCode() == 0) {
                    view.showTypeLists(bean);
                } else {
                    onError(new ServerException(bean.getCode(), bean.getMsg()));
                }
            }
        });

    }

    /**
     * sortField is forced back to "hits", and category is stored as categoryId, so fetchVodList reads
     * it as either cursor or type id depending on order.
     */
    public void setSort(int category, int order) {
        this.sortField = "hits";
        this.sortOrder = order;
        this.categoryId = category;
    }

    /**
     * categoryId is overwritten with typeId but sortOrder is kept, so the order from the last setSort
     * still decides how typeId is sent.
     */
    public void loadVodList(int typeId, String sort, String type, String area, String year) {
        hasNoMore = false;
        page = StateController.firstPage();
        this.categoryId = typeId;
        this.sortField = sort;
        this.type = type;
        this.area = area;
        this.year = year;
        view.hideLoading();
        fetchVodList();
    }

    public void cancelRequest() {
        compositeDisposable.clear();
    }

    public void refresh() {
        hasNoMore = false;
        page = StateController.firstPage();
        // Type lists load once, with categoryId used as their page size. firstLoad is cleared as soon
        // as the request is made, whether it succeeds or not.
        if (firstLoad) {
            loadTypeLists(categoryId);
            firstLoad = false;
        }
        fetchVodList();
    }


    public void loadMore() {
        if (hasNoMore) {
            view.noMoreData();
        } else {
            page++;
            fetchVodList();
        }
    }

    public void fetchVodList() {
        // order 0 sends the categoryId as the last argument, any other order sends it as the type id
        int typeid = 0;
        int cursor;
        // For example, categoryId 7 with order 0 sends typeid 0 and cursor 7, while any other order
        // sends typeid 7 and cursor 0.
        if (sortOrder == 0){
            cursor = categoryId;
        }else{
            cursor = 0;
            typeid = categoryId;
        }
        model.loadVodIndex(pageSize, page, typeid, sortField, area, type, year, cursor, compositeDisposable, new io.reactivex.observers.DisposableObserver<VodIndexBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(VodIndexBean value) {
                onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                view.finishLoading();
            }

            public void onSuccess(VodIndexBean bean) {
                view.finishLoading();
                if (bean.getCode() == 0) {
                    // With 18 per page, 17 items set hasNoMore. A full page of 18 allows one more
                    // request.
                    if (bean.getData().size() < pageSize) {
                        hasNoMore = true;
                    } else {
                        hasNoMore = false;
                    }
                    view.showVodIndex(bean);
                }
            }
        });
    }
}
