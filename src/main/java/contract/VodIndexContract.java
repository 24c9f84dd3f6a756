package contract;

import nea.com.myttvshow.base.BaseView;
import nea.com.myttvshow.bean.VodIndexBean;

public interface VodIndexContract {
    interface VodIndexView extends BaseView {

         void showVodIndex (VodIndexBean vodIndexBean);
    }

    interface VodIndexModel {

         void  loadVodIndex(int size, int page, String key, io.a.b.a_2 compositeDisposable,
                 io.a.f.a_2<VodIndexBean> consumer);
    }
}
