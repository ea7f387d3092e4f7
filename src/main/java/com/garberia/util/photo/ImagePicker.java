/*
 * Starts the gallery-pick and camera-capture activities and turns their results into Uris, paths
 * and re-encoded streams. photoDir is the folder under external storage that these methods and the
 * cropper and downloader read and write; both launchers create it when storage is mounted and
 * otherwise only show a toast. The request codes are 0 for capture and 1 for picking.
 */
package com.garberia.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.garberia.basalbodytemperature.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 图片选择
 *
 */
public final class ImagePicker {
    public static final File photoDir = new File (Environment.getExternalStorageDirectory(),"garberia/basalbodytemperature/user/");

    /**
     * Gets the picked uri picked from the implicit intent.
     *
     * @param result   the result
     * @param data     the data
     * @return the picked uri
     */
    public static Uri getPickedUri(int result, Intent data) {
        // A cancelled or empty result gives null, so callers must check it before using the Uri.
        if(result == Activity.RESULT_OK && data !=null) {
            return data.getData();
        }else {
            return null;
        }
    }

    /**
     * Decodes the stream down-sampled by scale (scale 2 halves width and height), then re-encodes
     * it as JPEG at quality 100 into an in-memory stream; the input stream is not closed here.
     */
    public static InputStream resizeStream(InputStream is, int scale) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap btp = BitmapFactory.decodeStream(is, null, opts);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return isBm;
    }
    public static String getRealPathFromUri(Uri contentUri, Activity act) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the file path column from the first row of the media query; when the query returns
        // no cursor, the Uri's own path is used instead.
        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return contentUri.getPath();
    }

    // 选择照片
    public static void pickImage(Activity activity) {
      String state = Environment.getExternalStorageState();
        System.out.println(state.equals(Environment.MEDIA_MOUNTED));
        if(state.equals(Environment.MEDIA_MOUNTED))
        {
            // 文件夹是否已经存在
            if(!photoDir.exists())
            {
                boolean f = photoDir.mkdirs();
                System.out.println(f);
            }
            Intent intent;
            // If the SDK string cannot be parsed, sdkInt stays 0 and the GET_CONTENT branch for
            // versions below 19 is used.
            int sdkInt=0;
            try {
                sdkInt = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
            // Below API 19 any content provider can answer GET_CONTENT; from 19 on, the picker is
            // aimed at the external images collection.
            if(sdkInt <19){
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            }else{
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
        }
        else
            Toast.makeText(activity,R.string.media_unmounted,Toast.LENGTH_LONG).show();

    }
    // 拍摄照片
    public static void captureImage(Activity activity, String filename) {
        // Make sure media is mounted
        String state = Environment.getExternalStorageState();
        System.out.println(state.equals(Environment.MEDIA_MOUNTED));
        if(state.equals(Environment.MEDIA_MOUNTED))
        {
            // 文件夹是否已经存在
            if(!photoDir.exists())
                photoDir.mkdirs();
            File photoFile = new File(photoDir,filename);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null);

            // The camera gets a FileProvider content Uri rather than a file Uri, so it can write
            // into photoDir/filename, which is where the capture is asked to land when result code
            // 0 comes back.
            Uri fileUri = FileProvider.getUriForFile(activity, "com.garberia.basalbodytemperature.fileprovider", photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            activity.startActivityForResult(intent, 0);
        }
        else
            Toast.makeText(activity,R.string.media_unmounted,Toast.LENGTH_LONG).show();
    }
}
