/*
 * Lists past messages, each with msg text, a nickName, a userFace, a sendTime String and a teacher
 * flag.
 */
package com.bridetro.model;

import java.util.List;

public class HistroyMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String msg;
        private String nickName;
        private String userFace;
        private String sendTime;
        /**
         * teacher reads false when unset, so an entry that lacks it cannot be told apart from one
         * where it is false.
         */
        private boolean teacher;

        public String getMsg() {
            return msg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getSendTime() {
            return sendTime;
        }

        public boolean isTeacher() {
            return teacher;
        }
    }
}
