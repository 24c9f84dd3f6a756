package nea.com.myttvshow.bean;

import java.util.List;

/**
 * Answer of the TV search. flag is "ok" on success. playlist is null when absent.
 */
public class TvSearchBean {

    private String flag;
    private List<PlaylistBean> playlist;

    public String getFlag() {
        return flag;
    }

    public List<PlaylistBean> getPlaylist() {
        return playlist;
    }

    /**
     * One search hit. The field names are upper case, as the JSON has them. SOURCEDB_ID is the
     * show's vsetid; any field may be null.
     */
    public static class PlaylistBean {

        private String SOURCEDB_ID;
        private String PAGELINK;
        private String IMAGELINK;
        private String DRETITLE;

        public String getSOURCEDB_ID() {
            return SOURCEDB_ID;
        }

        public String getPAGELINK() {
            return PAGELINK;
        }

        public String getIMAGELINK() {
            return IMAGELINK;
        }

        public String getDRETITLE() {
            return DRETITLE;
        }
    }
}
