/*
 * Lists entries with an id, headface, nickname and targetName. DataBean matches
 * AttentionBean.DataBean plus targetName, but it is a separate type.
 */
package com.bridetro.model;

import java.util.List;

public class HothuntBbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String headface;
        private String nickname;
        private String targetName;

        public int getId() {
            return id;
        }

        public String getHeadface() {
            return headface;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTargetName() {
            return targetName;
        }
    }
}
