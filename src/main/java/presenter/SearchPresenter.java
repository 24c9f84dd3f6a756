/*
 * Pages through keyword search results for the VodIndex view. refresh restarts at page 1, and
 * loadMore advances the page unless the last "ok" reply held fewer than pageSize entries. loadData
 * sends the search on the io scheduler and handles the reply on the main thread. Each reply is
 * rebuilt by convertSearchResult into a VodIndexBean before the view sees it, so the view gets the
 * same shape as index pages. Requests go straight to ApiClient's search API rather than the
 * injected model, and cancelRequest clears every pending one.
 */
package presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import base.BasePresenter;
import nea.com.myttvshow.bean.TvSearchBean;
import nea.com.myttvshow.bean.VodIndexBean;
import contract.VodIndexContract;

public class SearchPresenter extends BasePresenter<VodIndexContract.VodIndexModel, VodIndexContract.VodIndexView> {

    private String keyword = "";
    private boolean hasNoMore = false;
    private int page = 1;
    private int pageSize = 20;

    public SearchPresenter(VodIndexContract.VodIndexModel model, VodIndexContract.VodIndexView view) {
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
            page++;
            loadData();
        }
    }

    public void loadData() {
        // page has already been advanced by loadMore before this call, and a failed request leaves
        // it advanced.
        compositeDisposable.add(ApiClient.getSearchApi().getTvSearch(keyword, pageSize, 1, 0, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<TvSearchBean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TvSearchBean value) {
                        onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only ends the loading state; hasNoMore and the shown list are
                        // left unchanged.
                        view.finishLoading();
                    }

                    public void onSuccess(TvSearchBean bean) {
                        view.finishLoading();
                        // hasNoMore changes only when the flag is "ok"; any other flag leaves the
                        // earlier value in place. An "ok" reply with no playlist has no more.
                        if ("ok".equals(bean.getFlag())) {
                            // With pageSize 20, a reply of 20 entries allows another loadMore,
                            // while 19 ends paging.
                            if (bean.getPlaylist() == null || bean.getPlaylist().size() < pageSize) {
                                hasNoMore = true;
                            } else {
                                hasNoMore = false;
                            }
                        }
                        VodIndexBean converted = convertSearchResult(bean);
                        view.showVodIndex(converted);
                    }
                }
                )
        );

    }


    /**
     * 这里就是实现一个把查询结果的格式改成统一bean的格式
     * 若查询出来的内容是cntv类型的，才保留
     * @param bean
     * @return
     */
    private VodIndexBean convertSearchResult(TvSearchBean bean) {
        // The result starts with code 404 and an empty list, which is what a reply without a
        // playlist returns. Once a playlist is present, the code becomes 0 even if every entry is
        // filtered out.
        VodIndexBean ordered = new VodIndexBean();
        List<VodIndexBean.DataBean> orderedList = new ArrayList<>();
        ordered.setCode(404);
        ordered.setData(orderedList);
        if (bean.getPlaylist() == null) {
            return ordered;
        } else {
            List<TvSearchBean.PlaylistBean> playlist = bean.getPlaylist();
            for (int i = 0; i < playlist.size(); i++) {
                String sdbid = playlist.get(i).getSOURCEDB_ID();
                String link = playlist.get(i).getPAGELINK();
                //仅链接含tv.cctv.com的是cntv类型
                if ((TextUtils.isEmpty(sdbid) || TextUtils.isEmpty(link))|| link.indexOf("tv.cctv.com") == -1) {
                    continue;
                } else {
                    VodIndexBean.DataBean temp = new VodIndexBean.DataBean();
                    temp.setId(playlist.get(i).getSOURCEDB_ID());
                    temp.setPic(playlist.get(i).getIMAGELINK());
                    temp.setName(playlist.get(i).getDRETITLE());
                    temp.setPf("");
                    temp.setHits("");
                    orderedList.add(temp);
                }
            }
            ordered.setCode(0);
        }
        return ordered;
    }
}
