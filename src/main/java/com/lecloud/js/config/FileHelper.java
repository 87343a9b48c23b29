/*
 * Static file-system helpers: deleting one empty directory, deleting a whole tree depth first, and
 * copying one file to another through NIO channels. The JS upgrade code in this package uses
 * deleteDir to clear its temporary download folder and a copied asset zip.
 */
package com.lecloud.js.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileHelper {

    /**
     * 删除空目录
     * @param dir 要删除的目录路径
     */
    public static void doDeleteEmptyDir(String dir) {
        // File.delete removes a directory only when it is empty, or a plain file, so a non-empty
        // directory just logs the failure message.
        boolean success = (new File(dir)).delete();
        if (success) {
            System.out.println("Successfully deleted empty directory: " + dir);
        } else {
            System.out.println("Failed to delete empty directory: " + dir);
        }
    }

    /**
     *  删除给定目录的文件(及子目录)
     * @param dir 要删除的目录
     */
    public static boolean deleteDir(File dir) {
        // Children go first because a directory must be empty before delete succeeds; a plain file
        // skips this block and is deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The walk stops at the first child that cannot be deleted and reports false,
                // leaving the remaining entries in place.
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    public static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            //文件拷贝前判断旧文件是否存在
            if(t.exists()) t.delete();
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
        } catch (IOException e) {
            // Errors are only printed, so the caller cannot tell whether the copy happened.
            e.printStackTrace();
        } finally {
            try {
                if (fi != null) fi.close();
                if (in != null) in.close();
                if (fo != null) fo.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
