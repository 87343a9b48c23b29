/*
 * Two-level catalog: the outer list holds named DataBean groups, and each group's childVo list
 * holds ChildVoBean items with a name, a url, a price, an id, an isFree int and a buy flag.
 */
package com.bridetro.model;

import java.util.List;

public class CatalogListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Like the outer list, this is null until filled, so a group with an empty list differs
         * from a group with no list.
         */
        private List<ChildVoBean> childVo;
        private String name;

        public List<ChildVoBean> getChildVo() {
            return childVo;
        }

        public String getName() {
            return name;
        }

        public static class ChildVoBean {
            private String name;
            private int isFree;
            private String url;
            private int price;
            private int id;
            /**
             * buy is a boolean while isFree is an int; when unset, buy reads false and isFree
             * reads 0.
             */
            private boolean buy;

            public String getName() {
                return name;
            }

            public int getIsFree() {
                return isFree;
            }

            public String getUrl() {
                return url;
            }

            public int getPrice() {
                return price;
            }

            public int getId() {
                return id;
            }

            public boolean isBuy() {
                return buy;
            }
        }
    }
}
