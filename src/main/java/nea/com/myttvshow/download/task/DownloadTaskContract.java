package nea.com.myttvshow.download.task;

public interface DownloadTaskContract {

    interface DownloadCallback {

        void onStart(int index);

        void onError(int index, String msg);

        void onProgress(int index, int so, int every, int cur);

        void onComplete(int index);
    }

}
