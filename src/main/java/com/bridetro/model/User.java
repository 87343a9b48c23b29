/*
 * Holds an id, a user sign and a head face; only headFace can be read back, while id and userSign
 * can only be written through setters.
 */
package com.bridetro.model;

public class User {
    private int id;
    private String userSign;
    private String headFace;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getHeadFace() {
        return headFace;
    }

    public void setHeadFace(String headFace) {
        this.headFace = headFace;
    }
}
