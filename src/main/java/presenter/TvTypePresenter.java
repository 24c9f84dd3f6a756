/*
 * Loads TV channel filter options and a paged TV index for one view. loadTypeIndex fetches the
 * filter groups and flattens them with convertTypeList into a TypeListsBean. loadVideoList stores
 * new page, year, area and letter filters and fetches page 1; loadMore and refresh then reuse
 * those stored filters. Requests go straight to ApiClient's cbox and cntv APIs rather than the
 * injected model, and each subscription joins compositeDisposable, so cancelRequest drops them
 * all.
 */
package presenter;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import base.BasePresenter;
import nea.com.myttvshow.bean.TvIndexBean;
import nea.com.myttvshow.bean.TvTypeListBean;
import nea.com.myttvshow.bean.TypeListsBean;
import contract.TvContract;

public class TvTypePresenter extends BasePresenter<TvContract.TvModel, TvContract.TvView> {

    //初始化传入的频道
    private int categoryId = -1;
    private int typeId = 0;
    /**
     * Stays true until a filter reply arrives with data, so each refresh retries the filter
     * request until one succeeds; resetFirstLoad forces it again.
     */
    private boolean firstLoad = true;
    private boolean hasNoMore = false;
    private int page = 1;
    //以下均为筛选条件
    private String year="";
    private String pageId="";
    private String area="";
    private String letter="";

    public TvTypePresenter(TvContract.TvModel model, TvContract.TvView view) {
        super(model, view);
    }

    public void resetFirstLoad(){
        firstLoad = true;
    }

    public void loadTypeIndex(int pageSize){
        compositeDisposable.add(ApiClient.getCboxApi().getTvTypeList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TvTypeListBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TvTypeListBean value) {
                        onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.finishLoading();
                        view.showError("getTypeIndex");
                    }

                    public void onSuccess(TvTypeListBean bean){
                        if (bean.getData() != null) {
                            firstLoad = false;
                            view.showTypeLists(convertTypeList(bean));
                        }
                    }
                }));
    }

    public void setCategory(int categoryId, int typeId) {
        this.categoryId = categoryId;
        this.typeId = typeId;
    }

    /**
     * Every filter is replaced, so values from an earlier call do not carry over into later
     * loadMore and refresh pages.
     */
    public void loadVideoList(int typeId, String letter, String pageId, String area, String year) {
        hasNoMore = false;
        page = 1;
        this.typeId = typeId;
        this.letter = letter;
        this.pageId = pageId;
        this.area = area;
        this.year = year;
        view.hideLoading();
        fetchVideoList();
    }

    public void cancelRequest() {
        compositeDisposable.clear();
    }

    public void refresh() {
        hasNoMore = false;
        page = 1;
        // The filter request and the first video page are sent side by side, so their replies may
        // arrive in either order.
        if (firstLoad) {
            loadTypeIndex(typeId);
        }
        fetchVideoList();
    }


    public void loadMore() {
        if (hasNoMore) {
            view.noMoreData();
        } else {
            page++;
            fetchVideoList();
        }
    }

    public void fetchVideoList() {
        // pageId, year, area and letter come from the last loadVideoList, and page comes from
        // refresh or loadMore; the other arguments are fixed.
        compositeDisposable.add(ApiClient.getCntvApi().getTvIndex("cbox",pageId, year, area, letter,
                "CHAL1460955853485115", page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TvIndexBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TvIndexBean value) {
                        onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.finishLoading();
                        view.showError("getVideoList");
                    }

                    public void onSuccess(TvIndexBean bean) {
                        // A reply with no data or no list is dropped without any view call, so the
                        // loading state is not ended and hasNoMore keeps its old value.
                        if(bean.getData() != null && bean.getData().getList() != null) {
                            // Paging stops only on an empty page: a page of any size above zero
                            // lets loadMore ask for the next one.
                            if (bean.getData().getList().size() == 0) {
                                hasNoMore = true;
                            } else {
                                hasNoMore = false;
                            }
                            view.showTvIndex(bean);
                        }
                    }
                }));
    }

    /***
     * 工具转换类型
     * @return
     */
    private TypeListsBean convertTypeList(TvTypeListBean typeList) {
        TypeListsBean orderedList = new TypeListsBean();
        TypeListsBean.DataBean data = new TypeListsBean.DataBean();
        List<String> year = new ArrayList<>();
        List<String> diqu = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> stype = new ArrayList<>();
        List<String> letter = new ArrayList<>();
        List<TvTypeListBean.DataBean> datas = typeList.getData();
        for (TvTypeListBean.DataBean onedata:datas) {
            if ("year".equals(onedata.getType())) {
                for (TvTypeListBean.DataBean.ItemsBean item:onedata.getItems()) {
                    year.add(item.getTitle());
                }
            } else if ("area".equals(onedata.getType())) {
                for (TvTypeListBean.DataBean.ItemsBean item:onedata.getItems()) {
                    diqu.add(item.getTitle());
                }
            } else if ("pageid".equals(onedata.getType())) {
                for (TvTypeListBean.DataBean.ItemsBean item:onedata.getItems()) {
                    type.add(item.getTitle());
                    stype.add(item.getStype());
                }
            } else if ("letter".equals(onedata.getType())) {
                for (TvTypeListBean.DataBean.ItemsBean item:onedata.getItems()) {
                    letter.add(item.getTitle());
                }
            }
        }
        data.setLetter(letter);
        data.setPageid(stype);
        data.setType(type);
        data.setDiqu(diqu);
        data.setYear(year);

        orderedList.setData(data);
        return orderedList;
    }
}
