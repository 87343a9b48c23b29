/*
 * Plain holder of one chat message: its id, text, sender name and head face, type, userLeavel,
 * send time, and whether the sender is a teacher. Every field can be set; every field except id
 * can be read.
 */
package com.bridetro.Live;

public class MsgObject {
    private int id;
    private String msg;
    private String name;
    /**
     * Defaults to 0 until set, like the other int fields.
     */
    private int type;
    private int userLeavel;
    private String headFace;
    private String sendTime;
    /**
     * Defaults to false, so a message counts as a non-teacher's unless setTeacher(true) is called.
     */
    private boolean teacher;

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserLeavel() {
        return userLeavel;
    }

    public void setUserLeavel(int userLeavel) {
        this.userLeavel = userLeavel;
    }

    public String getHeadFace() {
        return headFace;
    }

    public void setHeadFace(String headFace) {
        this.headFace = headFace;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }
}
