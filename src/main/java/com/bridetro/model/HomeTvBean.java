/*
 * Flat, fully mutable record for one item: each of its 13 fields has a public getter and setter
 * with no checks, so any code holding it can change any value. Unlike HomeTvLiveBean, it is not
 * wrapped in a data list.
 */
package com.bridetro.model;

public class HomeTvBean {
    private int price;
    /**
     * txtLiveId and txtId are separate ints, and nothing here links them.
     */
    private int txtLiveId;
    private String image;
    private String title;
    private String teacherName;
    private int txtId;
    private String teacherFace;
    private int fans;
    private int virtualnum;
    private boolean attention;
    /**
     * roomId is a String while teacherId is an int.
     */
    private String roomId;
    private int teacherId;
    private boolean buy;

    public int getPrice() {
        return price;
    }

    /**
     * Stores the argument as given, so zero and negative prices are accepted.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getTxtLiveId() {
        return txtLiveId;
    }

    public void setTxtLiveId(int txtLiveId) {
        this.txtLiveId = txtLiveId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTxtId() {
        return txtId;
    }

    public void setTxtId(int txtId) {
        this.txtId = txtId;
    }

    public String getTeacherFace() {
        return teacherFace;
    }

    public void setTeacherFace(String teacherFace) {
        this.teacherFace = teacherFace;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVirtualnum() {
        return virtualnum;
    }

    public void setVirtualnum(int virtualnum) {
        this.virtualnum = virtualnum;
    }

    public boolean isAttention() {
        return attention;
    }

    /**
     * attention reads false until this setter is called with true.
     */
    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Stores the argument as given, so a null roomId is kept.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public boolean isBuy() {
        return buy;
    }

    /**
     * buy reads false until this setter is called with true.
     */
    public void setBuy(boolean buy) {
        this.buy = buy;
    }
}
