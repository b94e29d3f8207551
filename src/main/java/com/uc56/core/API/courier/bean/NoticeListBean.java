/*
 * Wraps one page as a list of Notice items, each holding id, title and added-date strings that are
 * read through getters.
 */
package com.uc56.core.API.courier.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表的一页, 新的在前
 */
public class NoticeListBean implements Serializable {

    private List<Notice> notice;

    public List<Notice> getNotice() {
        return notice;
    }

    /**
     * Static nested, so items need no enclosing NoticeListBean instance.
     */
    public static class Notice implements Serializable {

        private String nid;
        private String title;
        private String date_added;

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getDate_added() {
            return date_added;
        }
    }
}
