/*
 * Holds a list of message rows, each a DataBean with sender name, id and face, receiver id,
 * conversation id, message text, two unread counts, a teacher flag and a send time, all read only
 * through getters.
 */
package com.bridetro.model;

import java.util.List;

public class MineMsgBean {
    /**
     * Stays null until something outside the class assigns it, so a caller of getData must handle
     * null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is private with no setter, so the class never sets values itself; absent values
     * keep Java defaults of null, 0 or false.
     */
    public static class DataBean {
        private String sendUserName;
        private int receiverId;
        private String conversationId;
        private int sendUserId;
        private String sendUserFace;
        private String msg;
        private int userUnReadNum;
        private int unReadNum;
        private boolean teacher;
        private String sendTime;

        public String getSendUserName() {
            return sendUserName;
        }

        public int getReceiverId() {
            return receiverId;
        }

        public String getConversationId() {
            return conversationId;
        }

        public int getSendUserId() {
            return sendUserId;
        }

        public String getSendUserFace() {
            return sendUserFace;
        }

        public String getMsg() {
            return msg;
        }

        public int getUserUnReadNum() {
            return userUnReadNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public boolean isTeacher() {
            return teacher;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
