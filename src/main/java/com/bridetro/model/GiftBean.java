/*
 * Lists gift entries, each with an id, a title, an imagesurl, a price, an ownBills value and a
 * type code.
 */
package com.bridetro.model;

import java.util.List;

public class GiftBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * type is the only field with a setter, so callers can change it after the entry is built
         * while the other fields stay as filled.
         */
        private int type;
        /**
         * price and ownBills are ints and read 0 when unset.
         */
        private int price;
        private int ownBills;
        private int id;
        private String title;
        private String imagesurl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPrice() {
            return price;
        }

        public int getOwnBills() {
            return ownBills;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImagesurl() {
            return imagesurl;
        }
    }
}
