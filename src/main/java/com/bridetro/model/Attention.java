/*
 * Read-only record of a teacher's image, nickname, leavel number, start and end date strings and
 * introduce text. Nothing here assigns the fields, so they stay null or 0 unless set reflectively.
 */
package com.bridetro.model;

public class Attention {
    private String teacherImage;
    private String nickName;
    private int leavel;
    private String endDate;
    private String startDate;
    private String introduce;

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLeavel() {
        return leavel;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getIntroduce() {
        return introduce;
    }
}
