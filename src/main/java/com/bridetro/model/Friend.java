/*
 * Read-only record of recommder, recommderImage, recommderDate and recommderPhone. All are
 * Strings, so the date and phone are kept as unparsed text.
 */
package com.bridetro.model;

public class Friend {
    private String recommderImage;
    private String recommder;
    private String recommderDate;
    private String recommderPhone;

    public String getRecommderImage() {
        return recommderImage;
    }

    public String getRecommder() {
        return recommder;
    }

    public String getRecommderDate() {
        return recommderDate;
    }

    public String getRecommderPhone() {
        return recommderPhone;
    }
}
