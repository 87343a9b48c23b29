/*
 * Keeps the SDK's HTML/JS bundle unpacked under the app's files directory and replaces it when the
 * saved config announces a different MD5. On first use, checkInitlocalJs copies a zip out of the
 * APK assets, unpacks it into lecloud/js and records the HTML file's path and the zip's MD5. If
 * the configured MD5 differs, checkUpgrade has upgradeJs download a zip into lecloud/jstmp. Once
 * that zip's MD5 is verified, it is unpacked over the same folder and the new path and MD5 are
 * recorded.
 */
package com.lecloud.js.config;

import android.content.Context;

import com.lecloud.js.config.model.LeConfig;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.LeMd5Util;
import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.ResponseInfo;
import com.lecloud.xutils.http.callback.RequestCallBack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * 检测更新js模块
 *
 */
public class LeJsUpgradeManager {

    final static String TAG = "LeJsUpgradeManager";
    private static final String JS_TMP_PATH = "lecloud/jstmp/";
    private static final String JS_TMP_ZIP_PATH = "lecloud/jstmp/js.zip";
    private static final String JS_ASSET_FILE = "lecloud/js/lecloudMobileSdk.zip";
    private static final String JS_PATH = "/lecloud/js/";
    private static final String JS_NAME = "lecloudMobileSdk.html";
    private static Object lock = new Object();

    /**
     * 主动检测js更新
     */
    public static void checkUpgrade (Context context) {
        LeConfigSaveHelper leConfigSaveHelper = new LeConfigSaveHelper(context);
        LeConfig config = leConfigSaveHelper.getConfig();
        // Without a saved config there is no remote MD5 to compare, so nothing is done.
        if (config == null || config.getJsModel() == null) {
            return;
        }
        String tmpMd5 = config.getJsModel().getMd5();
        String url = config.getJsModel().getUrl();
        // Records a local MD5 first; otherwise a missing install would leave a null MD5 and force
        // a download even when the bundled asset already matches.
        checkInitlocalJs(context);
        // Case is ignored, so upper- and lower-case hex digests match; a config without an MD5
        // never triggers a download.
        if (tmpMd5 == null || tmpMd5.equalsIgnoreCase(LeConfigSaveHelper.getLocalJsMd5(context))) {
            //已是最新
            return;
        }
        upgradeJs(context, url, tmpMd5);
    }

    /**
     * 升级js
     * @param url
     * @param md5
     */
    private static void upgradeJs (final Context context, String url, final String md5) {
        HttpUtils httpUtils = new HttpUtils();
        File tmpZip = new File(context.getFilesDir(),JS_TMP_ZIP_PATH);
        // Clears lecloud/jstmp so an older or partial js.zip cannot be mistaken for this download.
        FileHelper.deleteDir(tmpZip.getParentFile());

        httpUtils.download(url, tmpZip.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onStart() {}

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File tmpZip = new File(context.getFilesDir(), JS_TMP_ZIP_PATH);
                String tmpMd5 = LeMd5Util.getFileMD5(tmpZip.getAbsolutePath());
                // The zip is installed only if its MD5 matches the configured one; on a mismatch
                // nothing is recorded, so the next checkUpgrade tries again.
                if (md5.equalsIgnoreCase(tmpMd5)) {
                    String JsPath = unZip(tmpZip, new File(context.getFilesDir(), JS_PATH).getAbsolutePath());
                    //存储
                    if (JsPath != null) {
                        // unZip returns null when the archive lacks a top-level
                        // lecloudMobileSdk.html or an I/O error occurs; the previous path and MD5
                        // then stay recorded.
                        LeConfigSaveHelper.setLocalJsPath(context, JsPath);
                        LeConfigSaveHelper.setLocalJsMd5(context, md5);
                    }
                }
                //删除临时文件
                FileHelper.deleteDir(tmpZip.getParentFile());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //删除临时文件
                FileHelper.deleteDir(new File(context.getFilesDir(), JS_TMP_ZIP_PATH).getParentFile());
            }
        });
    }

    /**
     * 检测是否存在本地存储js 不存在的话去asset中拷贝过来
     * @param context
     */
    public static void checkInitlocalJs (Context context) {
        // The static lock stops two callers, such as init and checkUpgrade, from copying and
        // unpacking the asset at the same time.
        synchronized (lock) {
            String localPath = LeConfigSaveHelper.getLocalJsPath(context);
            // Reinstalls when no path is recorded or the recorded HTML file no longer exists.
            if (localPath == null || new File(localPath) == null || !new File(localPath).exists()) {
                try {
                    //将asset中的zip拷贝到应用目录并解压，记录解压后的路径
                    String assetZipPath = copyBigDataToSD(context, JS_ASSET_FILE, JS_ASSET_FILE);
                    String tmpPath = unZip(new File(assetZipPath), new File(context.getFilesDir(), JS_PATH).getAbsolutePath());
                    // The MD5 is taken before the zip is deleted, so later checkUpgrade calls
                    // compare the server's MD5 with the bundled version.
                    LeConfigSaveHelper.setLocalJsMd5(context, LeMd5Util.getFileMD5(assetZipPath));
                    LeConfigSaveHelper.setLocalJsPath(context, tmpPath);
                    //删掉assetZip源文件
                    FileHelper.deleteDir(new File(assetZipPath));
                    LeLog.d(TAG, "copy local asset js ok");
                } catch (Exception e){
                    //不抛异常，只打印log
                    LeLog.ePrint(TAG, "copy local asset js error \n To 开发者： 如果第一次集成sdk 请检查asset资源是否拷贝 ", e);
                }
            }
        }
    }

    private static String copyBigDataToSD(Context context, String srcPath, String strOutFileName) throws IOException {
        // The destination is filesDir plus strOutFileName; an old file is removed and missing
        // parent folders are created before copying.
        String tmpPath = context.getFilesDir()+ File.separator + strOutFileName;
        File file = new File(tmpPath);
        if(file.exists()) {
            file.delete();
        }

        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        file.createNewFile();
        OutputStream myOutput = new FileOutputStream(tmpPath);
        InputStream myInput = null;
        try {
            myInput = context.getAssets().open(srcPath);

            byte[] buffer = new byte[1024];
            for(int length = myInput.read(buffer); length > 0; length = myInput.read(buffer)) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myInput.close();
            myOutput.close();
        } finally {
            closeQuietly(myInput);
            closeQuietly(myOutput);
        }
        return file.getAbsolutePath();
    }


    /**
     * 解压
     * @param zipFile
     * @param folderPath
     */
   public static String unZip(File zipFile, String folderPath) {
       // Holds the path of the extracted lecloudMobileSdk.html and stays null unless an entry has
       // exactly that name, so a copy inside a subfolder does not count.
       String unzipFilePath=null;
       ZipInputStream zin = null;
       BufferedOutputStream bout = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipFile));
            BufferedInputStream bin = new BufferedInputStream(zin);
            ZipEntry entry = null;
            FileOutputStream fout = null;
            int b = 0;
            // The trailing separator stops a sibling folder such as js2 from passing the prefix
            // test for js.
            String baseCanonicalPath = new File(folderPath).getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File myFile = new File(folderPath, entry.getName());
                // Entries whose resolved path, after ../ segments, falls outside folderPath are
                // skipped rather than written.
                if (!myFile.getCanonicalPath().startsWith(baseCanonicalPath)) {
                    continue;
                }
                if (!myFile.exists()) {
                    new File(myFile.getParent()).mkdirs();
                }
                if(JS_NAME.equals(entry.getName())){
                    unzipFilePath = myFile.getPath();
                }

                fout = new FileOutputStream(myFile);
                bout = new BufferedOutputStream(fout);
                // Copies byte by byte; bin reads through zin, which signals end of stream at the
                // end of the current entry.
                while ((b = bin.read()) != -1) {
                    bout.write(b);
                }
                bout.close();
                fout.close();
            }
            bin.close();
            zin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            unzipFilePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            unzipFilePath = null;
        } finally {
            closeQuietly(bout);
            closeQuietly(zin);
        }
        return unzipFilePath;
    }

    /**
     * Close errors are printed, not thrown, so cleanup in a finally block cannot replace an
     * earlier exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
