// Stand-in for the GalleryFinal image picker: it has no picking screen and hands back the newest
// pictures of the device's Pictures folder, up to the number asked for.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {
    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHandlerResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(f -> f.isFile() && f.getName().matches("(?i).*\\.(jpe?g|png)"));
        if (files == null || files.length == 0) {
            callback.onHandlerFailure(requestCode, "no photo");
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < Math.min(maxSize, files.length); i++) result.add(new PhotoInfo(files[i].getPath()));
        callback.onHandlerSuccess(requestCode, result);
    }
}
