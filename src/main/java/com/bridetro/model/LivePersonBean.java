/*
 * Wraps a single DataBean holding members and allContribute Strings, an int number, and a list of
 * OnLineUservOSBean users, each with a userId, a userLevel, a userName and a userFace.
 */
package com.bridetro.model;

import java.util.List;

public class LivePersonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String members;
        private String allContribute;
        /**
         * number is stored apart from onLineUservOS, so nothing here keeps it equal to the list
         * size.
         */
        private int number;
        /**
         * Null until filled; the getter returns it without copying.
         */
        private List<OnLineUservOSBean> onLineUservOS;

        public String getMembers() {
            return members;
        }

        public String getAllContribute() {
            return allContribute;
        }

        public int getNumber() {
            return number;
        }

        public List<OnLineUservOSBean> getOnLineUservOS() {
            return onLineUservOS;
        }

        public static class OnLineUservOSBean {
            private String userFace;
            private int userId;
            /**
             * userLevel is an int and reads 0 when unset.
             */
            private int userLevel;
            private String userName;

            public String getUserFace() {
                return userFace;
            }

            public int getUserId() {
                return userId;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
