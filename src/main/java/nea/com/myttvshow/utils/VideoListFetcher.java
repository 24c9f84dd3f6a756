package nea.com.myttvshow.utils;

import api.ApiClient;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import nea.com.myttvshow.bean.VideoListBean;

/**
 * Requests, in the background, the category lists (type/index for categories 1 and 2) that the
 * home screen's movie (1) and overseas (4) tabs show, so that HttpCache already holds them when
 * the user switches tabs. Results and errors are dropped.
 */
public class VideoListFetcher {

    private static final int[] CONTENT_TYPES = {1, 2};

    public void start() {
        for (int contentType : CONTENT_TYPES) {
            ApiClient.getApi().getTypeIndex(10, 12, contentType)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<VideoListBean>() {
                        @Override
                        public void accept(VideoListBean bean) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                        }
                    });
        }
    }
}
