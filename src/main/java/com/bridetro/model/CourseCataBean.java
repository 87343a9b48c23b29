/*
 * Lists course categories, each a typeName with an int sortId. Nothing here sorts by sortId, so
 * list order is whatever was filled.
 */
package com.bridetro.model;

import java.util.List;

public class CourseCataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typeName;
        private int sortId;

        public String getTypeName() {
            return typeName;
        }

        public int getSortId() {
            return sortId;
        }
    }
}
