/*
 * Flat, read-only record of a single comment: userName, insertDate, body, headFace, a goods String
 * and a reptCount int. Unlike Comment, it is not wrapped in a data list.
 */
package com.bridetro.model;

public class Comments {
    private String userName;
    private String insertDate;
    private String body;
    private String goods;
    private int reptCount;
    private String headFace;

    public String getUserName() {
        return userName;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getBody() {
        return body;
    }

    public String getGoods() {
        return goods;
    }

    public int getReptCount() {
        return reptCount;
    }

    public String getHeadFace() {
        return headFace;
    }
}
