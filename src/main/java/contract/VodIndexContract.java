/*
 * Pairs a view that shows a VodIndexBean with a model that loads a keyword search page, handing
 * the result to the given observer along with the caller's CompositeDisposable.
 */
package contract;

import base.BaseView;
import nea.com.myttvshow.bean.VodIndexBean;

public interface VodIndexContract {
    interface VodIndexView extends BaseView {

         void showVodIndex (VodIndexBean vodIndexBean);
    }

    interface VodIndexModel {

         void  loadVodIndex(int size, int page, String key, io.reactivex.disposables.CompositeDisposable compositeDisposable,
                 io.reactivex.observers.DisposableObserver<VodIndexBean> consumer);
    }
}
