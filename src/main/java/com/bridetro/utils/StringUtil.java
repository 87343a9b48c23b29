package com.bridetro.utils;

/**
 * Prepares an HTML body for a WebView: type 1 makes its images fit the width of the view.
 */
public class StringUtil {
    public static String prseHtml(String body, int type) {
        if (body == null) return "";
        if (type == 1) body = body.replaceAll("<img", "<img style=\"max-width:100%;height:auto\"");
        return "<html><body>" + body + "</body></html>";
    }
}
