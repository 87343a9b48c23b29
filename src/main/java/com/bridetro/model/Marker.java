/*
 * Pairs an int markerNum with a face string; each setter stores its argument unchanged, and unset
 * fields read back as 0 and null.
 */
package com.bridetro.model;

public class Marker {

    private int markerNum;
    private String face;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getMarkerNum() {
        return markerNum;
    }

    public void setMarkerNum(int markerNum) {
        this.markerNum = markerNum;
    }
}
