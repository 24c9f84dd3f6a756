/*
 * Contract shared by downloaders; Callback receives status by download id, with onProgress counts
 * in units each implementation chooses.
 */
package nea.com.myttvshow.download;

public interface Downloadable {
    int getId();

    void start();

    void pause();

    interface Callback {
        void onComplete(int id);

        void onProgress(int dId, int downloaded, int total, String speed);

        void onSizeChanged(int dId, String size);

        void onError(int id, String msg);

        void onPause(int id);
    }

}
