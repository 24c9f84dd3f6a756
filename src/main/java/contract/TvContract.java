/*
 * Groups the view and model interfaces for the TV listing screens: views get loaded beans to show
 * and can hide their loading state, and models start requests whose results go to a
 * DisposableObserver passed in together with the caller's CompositeDisposable.
 */
package contract;

import base.BaseView;
import nea.com.myttvshow.bean.TvIndexBean;
import nea.com.myttvshow.bean.TypeListsBean;
import nea.com.myttvshow.bean.VodIndexBean;

public interface TvContract {


    interface TvView extends BaseView {
        void showTypeLists (TypeListsBean typeListsBean);

        void showTvIndex (TvIndexBean tvIndexBean);

        void  hideLoading();
    }


     interface TvModel {
        /**
         * The parameters line up with the query fields of ApiService.getVodIndexFiltered.
         */
        void loadVodIndex(int size, int page, int id, String desc, String diqu, String type,String year, int ztid, io.reactivex.disposables.CompositeDisposable
                compositeDisposable, io.reactivex.observers.DisposableObserver<VodIndexBean> consumer);

         void  loadTypeLists(int typed, io.reactivex.disposables.CompositeDisposable compositeDisposable, io.reactivex.observers.DisposableObserver<TypeListsBean> consumer);
    }

    interface TypeView extends BaseView {


        void showTypeLists (TypeListsBean typeListsBean);
        void  showVodIndex(VodIndexBean vodIndexBean);
        void  hideLoading();
    }
}
