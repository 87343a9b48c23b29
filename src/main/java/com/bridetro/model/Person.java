/*
 * Holds a page count, level, user id, face and nick name. Every field has a setter, but only
 * level, face and nick name also have getters, so totlePage and userId can be written but not read
 * back through this class.
 */
package com.bridetro.model;

public class Person {
    private int totlePage;
    private int leavel;
    private int userId;
    private String face;
    private String nickName;

    public void setTotlePage(int totlePage) {
        this.totlePage = totlePage;
    }

    public int getLeavel() {
        return leavel;
    }

    public void setLeavel(int leavel) {
        this.leavel = leavel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
