/*
 * Wraps a DownloadVideo with list-display state: a selection flag, edit and load state codes, a
 * display string for the load state, and a load id. The accessors only store and return values;
 * nothing here checks or derives the state codes.
 */
package nea.com.myttvshow.bean;

import nea.com.myttvshow.sqlite.DownloadVideo;

/**
 *  在数据库对象的基础上，增加一些状态
 */

public class ShowDownList {

    /**
     * Null until setVideo is called; the int fields start at 0, isSelect at false and showState at
     * null.
     */
    private DownloadVideo video;

    private boolean isSelect; // 是否被选中
    private int editState;      // 编辑状态
    private int loadState;     // 下载状态
    private String showState; // 显示的下载状态
    private int loadId; // 下载id

    public int getEditState() {
        return editState;
    }

    public int getLoadId() {
        return loadId;
    }

    public int getLoadState() {
        return loadState;
    }

    public String getShowState() {
        return showState;
    }

    public DownloadVideo getVideo() {
        return video;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public void setLoadId(int loadId) {
        this.loadId = loadId;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public void setVideo(DownloadVideo video) {
        this.video = video;
    }
}
