/*
 * Lists chat messages, each naming the sender and the receiver by id, name and face string, with
 * the msg text and a sendTime kept as a String.
 */
package com.bridetro.model;

import java.util.List;

public class ChatMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Sender and receiver ids are ints, so an unset id reads 0 and cannot be told apart from a
         * real id of 0.
         */
        private int receiverId;
        /**
         * sendTime is never parsed here, so its format is whatever the source supplied.
         */
        private String sendTime;
        private int sendUserId;
        private String receiverName;
        private String msg;
        private String receiverFace;
        private String sendUserFace;
        private String sendUserName;

        public int getReceiverId() {
            return receiverId;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getMsg() {
            return msg;
        }

        public String getReceiverFace() {
            return receiverFace;
        }

        public String getSendUserFace() {
            return sendUserFace;
        }

        public String getSendUserName() {
            return sendUserName;
        }
    }
}
