/*
 * Wraps a list of message records, each with a body, insert date, read flag, id, message type and
 * object id, readable only through getters.
 */
package com.bridetro.model;

import java.util.List;

public class MsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String body;
        private String insertDate;
        /**
         * Defaults to false when nothing sets it, so isRead returns false for a record that never
         * carried the value.
         */
        private boolean read;
        private int id;
        private int messageType;
        private int objectId;

        public String getBody() {
            return body;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public boolean isRead() {
            return read;
        }

        public int getId() {
            return id;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getObjectId() {
            return objectId;
        }
    }
}
