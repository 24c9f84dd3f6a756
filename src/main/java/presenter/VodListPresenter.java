/*
 * Pages through the keyword-filtered VOD index for a view. refresh restarts at page 1, and
 * loadMore advances unless the previous page fell short. loadData asks the model, which runs the
 * request and returns on the main thread.
 */
package presenter;

import base.BasePresenter;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;

public class VodListPresenter extends BasePresenter<VodIndexContract.VodIndexModel, VodIndexContract.VodIndexView> {

    private String keyword = "";
    private boolean hasNoMore = false;
    private int page = 1;
    private int pageSize = 12;

    public VodListPresenter(VodIndexContract.VodIndexModel model, VodIndexContract.VodIndexView view) {
        super(model, view);
    }

    public void cancelRequest() {
        compositeDisposable.clear();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void refresh() {
        hasNoMore = false;
        page = 1;
        loadData();
    }


    public void loadMore() {
        if (hasNoMore) {
            view.noMoreData();
        } else {
            // page grows before the request and is not rolled back if the request fails.
            page++;
            loadData();
        }
    }

    public void loadData() {
        model.loadVodIndex(pageSize, page, keyword, compositeDisposable, new io.reactivex.observers.DisposableObserver<VodIndexBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(VodIndexBean vodIndexBean) {
                onSuccess(vodIndexBean);
            }

            @Override
            public void onError(Throwable e) {
                view.finishLoading();
            }

            public void onSuccess(VodIndexBean bean) {
                view.finishLoading();
                    // A non-zero code only ends the loading state, so hasNoMore keeps its earlier
                    // value and the view shows nothing new.
                    if (bean.getCode() == 0) {
                        // With pageSize 12, a page of 12 lets loadMore fetch more, while 11 or
                        // fewer marks the end.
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
