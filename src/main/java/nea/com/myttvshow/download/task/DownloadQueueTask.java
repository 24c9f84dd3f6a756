package nea.com.myttvshow.download.task;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i_2;
import com.liulishuo.filedownloader.m;
import com.liulishuo.filedownloader.r;

import java.util.ArrayList;
import java.util.List;

import nea.com.myttvshow.sqlite.LoadEachTs;

public class DownloadQueueTask extends DownloadTask {
    
    private m taskQueue;
    
    private final String className = getClass().getName();
    
    private boolean firstRun = true; // is first run

    private int state;
    {
        state = 0;
    }
    
    public void toggleRunning() {
        if (taskQueue != null) {
            if (firstRun) {
                taskQueue.b();
                firstRun = false;
            } else {
                taskQueue.a();
            }
            
            state = 1;
        }
    }
    
    public void start(int position, DownloadCallback callback) {
        this.callback = callback;
        loadRecords(position);
        createListener();
        
        if (records != null) {
            List beans = new ArrayList<>(records.size());
            
            for (LoadEachTs load : records) {
                beans.add(r.a()
                        .a(load.getTsUrl())
                        .a(load.getLocalFileName() + "/" + load.getLocalPath()).a(load));
            }
            
            taskQueue = new m(downloader).a(1000).a(beans);
        }
    }
    
    public i_2 createListener() {
        if (downloader == null) {
            downloader = new i_2() {
                @Override
                public void a(a_2 task, int soFarBytes, int totalBytes) {
                    callback.onStart(((LoadEachTs) task.v()).getDownloadId());
                }
                
                @Override
                public void a(a_2 task, Throwable e) {
                    callback.onError(((LoadEachTs) task.v()).getDownloadId(), e.toString());
                }
                
                @Override
                public void b(a_2 task, int soFarBytes, int totalBytes) {
                    LoadEachTs load = (LoadEachTs) task.v();
                    
                    callback.onProgress(load.getDownloadId(), load.getTsIndex(),
                            load.getTsSize(), task.r());
                }
                
                @Override
                public void c(a_2 task) {
                    LoadEachTs load = (LoadEachTs) task.v();
                    
                    if (load.getTsIndex() == load.getTsSize()) {
                        callback.onProgress(load.getDownloadId(), task.r(),
                                load.getTsIndex(), load.getTsSize());
                    }
                }
                
                @Override
                public void c(a_2 task, int soFarBytes, int totalBytes) {
                    callback.onComplete(((LoadEachTs) task.v()).getDownloadId());
                }
                
                @Override
                public void d(a_2 task) {
                    callback.onError(((LoadEachTs) task.v()).getDownloadId(), "warn");
                }
            };
        }
        
        return downloader;
    }

}
