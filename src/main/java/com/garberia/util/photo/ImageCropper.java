/*
 * Prepares images for cropping and stores cropped results. It sizes down-sampling from a file's
 * header, decodes files at that sample size, launches the system crop activity for a Uri or for a
 * file in ImagePicker.photoDir, and writes the bitmap that activity returns to a given path. The
 * crop request uses request code 2, and saveCroppedBitmap reads that result's Intent. cropFileName
 * is shared static state that each cropUri call replaces.
 */
package com.garberia.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.garberia.util.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪
 *
 */
public final class ImageCropper { // 不可被继承
  // 用于裁剪的文件的文件名
  private static String cropFileName = "";
  
	/**
	 * Takes the smaller of the two size-to-limit ratios, truncated; e.g. a 4000 wide by 3000 high
	 * image with limits of 1000 by 1000 gives widthRatio 4.0 and heightRatio 3.0, so the result is
	 * 3.
	 */
	public static int calculateSampleSize(String absolutePath, float maxHeight, float maxWidth){
		//先取出原来图片的尺寸大小
		int height = readBounds(absolutePath).outHeight;// 输出图像高度
        int width = readBounds(absolutePath).outWidth;// 输出图像宽度
        float heightRatio = height/maxHeight;
        float widthRatio = width/maxWidth;
        int inSampleSize = 1;
        if (widthRatio >heightRatio){
        	inSampleSize = (int) heightRatio;
        }
        else{
        	inSampleSize = (int) widthRatio;
        }
        //萬一算出來有壞情況
        if (inSampleSize < 0 || inSampleSize == 0)
        	inSampleSize = 1;
        
        return inSampleSize;
	}
	
	public static Bitmap decodeSampledFile(String absolutePath,
			int inSampleSize) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
	        
        // The stream is closed in finally whether decoding succeeds or throws; a close failure is
        // ignored, and the bitmap, or null if the data could not be decoded, is still returned.
        InputStream is = new FileInputStream(absolutePath);    
        try {
        	return BitmapFactory.decodeStream(is,null,opts);
        } finally {
        	try {
        		is.close();
        	} catch (IOException e) {
        		// ignore
        	}
        }
        
	}
	private static BitmapFactory.Options readBounds(String absolutePath){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(absolutePath, opts);
        return opts;//取得裁減用的尺寸大小
	}
	
	private static String newCropFileName() {
		return "family_"+StringUtils.generateFileName();
	}
	/**
	 * 从Uri裁剪
	 * 
	 * @param activity
	 * @param uri
	 */
	public static void cropUri(Activity activity,Uri uri){
		// The output name is regenerated and stored on every call, so it always refers to the most
		// recent crop request.
		cropFileName = newCropFileName()+".jpg";
		File image = new File(ImagePicker.photoDir,cropFileName);
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        String crop = "crop";// 声明为可裁剪
        intent.putExtra(crop , "true");
        //获取尺寸
        float screenDensity = DensityUtil.getScreenHeight(activity)/DensityUtil.getScreenWidth(activity);
        // aspectY is the height-to-width ratio truncated to an int, so a ratio of 1.78 gives a 1:1
        // crop box.
        final int aspectX = 1, aspectY = (int) screenDensity;
        final int outputX = 200, outputY = 200;
        intent.putExtra("aspectX", aspectX);// 裁剪框比例
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);// 輸出圖片大小
        intent.putExtra("outputY", outputY);
        // return-data asks the crop activity to put the result bitmap in the "data" extra, which
        // saveCroppedBitmap reads.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 2);
        
        
	}
	/**
	 * 从File裁剪
	 * 
	 * @param activity
	 * @param filename
	 */
	public static void cropFile(Activity activity, String filename) {
		// 裁剪照片
        File file = new File(ImagePicker.photoDir,filename);
        Uri fileUri = FileProvider.getUriForFile(activity, "com.garberia.basalbodytemperature.fileprovider", file);

        cropUri(activity, fileUri);
	}
	
	public static boolean saveCroppedBitmap(Intent data,int inSampleSize,String absolutePath) throws FileNotFoundException{
		boolean result = false;
		// A missing Intent, extras or bitmap returns false without touching the target file.
		if (data != null) {// 取得返回到了数据就设置
			Bundle extras = data.getExtras();
			if (extras != null) {
				
				Bitmap bitmap = extras.getParcelable("data");// 以Parcelable型态储存
				if (bitmap == null) {
					return result;
				}
				
				// 对bitmap进行质量压缩
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				while (baos.toByteArray().length / 1024 > 1024) {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				}

				FileOutputStream fos = new FileOutputStream(absolutePath);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = inSampleSize;
				try {
					// The file receives the quality-100 encoding of the returned bitmap; a failure
					// to close the stream also reports false.
					result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					try {
						fos.close();
					} catch (IOException e) {
						result = false;
					}
				}
			}
		}
		return result;
	}
}
