/*
 * Downloads a member's photo from the photo server into ImagePicker.photoDir unless a file of that
 * name is already there. fetchAndSave buffers the whole response in memory, decodes it, re-encodes
 * it as JPEG at quality 100 under the same name, and returns the decoded bitmap. Any failure along
 * the way yields null, the same as the already-present case.
 */
package com.garberia.util.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片
 *
 */
public final class PhotoDownloader {

    /**
     * 如果本地已经存在该文件，返回null。否则下载并保存
     *
     * @param memberId
     * @param filename
     * @return
     */
    public static Bitmap downloadPhoto(int memberId, String filename) {
        //小于300字节，直接解码。
        //大于300字节，按照原图的1/2 解码。
        File file = ImagePicker.photoDir;
        if (!file.exists())
            file.mkdirs();
        File exist = new File(file + "/" + filename);
        if (!exist.exists())//文件不存在，继续下载
        {
            Log.d("test","不存在图片，开始下载");
            // The address is photoServer followed by /Upload/member_photos/, the member id and the
            // file name, e.g. member 7 and a.jpg end in /Upload/member_photos/7/a.jpg.
            String se = com.garberia.util.net.WebServiceConfig.photoServer + "/Upload/member_photos/"+memberId+"/"+filename;
            return fetchAndSave(file, se,filename);

        } else
            return null;
    }

    private static Bitmap fetchAndSave(File dir, String address, String filename) {
        HttpURLConnection conn = null;
        try {
            Bitmap bmp;
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("GET");
            // The 5 second limit applies to connecting and to each read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            try {
                // Reads in 1024-byte chunks until end of stream; the input stream is closed even
                // if a read throws.
                while ((len = is.read(buffer)) != -1) {
                    outstream.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }
            byte[] bt = outstream.toByteArray();
            outstream.close();

            // Bodies over 300 bytes decode at sample size 2, which halves width and height;
            // smaller ones decode at full size.
            if (bt.length > 300) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 2;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length, opts);
            } else {
                bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            }
            if (bmp == null)
                return null;
            Log.d("downloadPhoto", "saveBitmap::file::" + dir.getPath());
            File file = new File(ImagePicker.photoDir, filename);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                boolean ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                if (!ok)
                    throw new IOException("compress failed");
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write or compress deletes the partial file, so a later downloadPhoto
                // call downloads again instead of finding a broken file and returning null.
                file.delete();
                return null;
            }
            Log.d("downloadPhoto", "saveBitmap::保存成功file::" + dir.getPath());
            return bmp;
        } catch (Exception e) {
            //下载或生成bmp失败
            Log.d("downloadPhoto", "下载异常");
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including the early null returns.
            if (conn != null)
                conn.disconnect();
        }
    }
}
