// Stand-in for the LeCloud SDK's LeMd5Util (not served): the MD5 of a file, as lower-case hex.
package com.lecloud.leutils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class LeMd5Util {
    public static String getFileMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
