/*
 * Callback for segment download progress; in DownloadQueueTask the index argument carries the
 * download id.
 */
package nea.com.myttvshow.download.task;

public interface DownloadTaskContract {

    interface DownloadCallback {

        void onStart(int index);

        void onError(int index, String msg);

        void onProgress(int index, int segment, int segmentCount, int soFarBytes);

        void onComplete(int index);
    }

}
