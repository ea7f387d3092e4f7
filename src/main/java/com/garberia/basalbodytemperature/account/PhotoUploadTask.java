package com.garberia.basalbodytemperature.account;

import android.util.Base64;
import android.util.Log;

import com.garberia.util.photo.ImagePicker;
import com.garberia.util.net.SoapClient;
import com.garberia.util.net.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads the local avatar photo as Base64 and, on success, renames the local file to the name the
 * server returns.
 */
final class PhotoUploadTask implements Runnable {
	final PersonalDataActivity activity;

	PhotoUploadTask(PersonalDataActivity paramPersonalDataActivity) {
		this.activity = paramPersonalDataActivity;
	}

	public final void run() {
		try {
			// A null or empty path means there is no photo to send, so the path is set to "" and
			// reported as saved without any upload. So does a name whose photo never arrived
			// (camera, album or crop cancelled).
			if ((activity.avatarPath == null) || (activity.avatarPath.isEmpty())
					|| !new File(ImagePicker.photoDir, activity.avatarPath).exists()) {
				activity.avatarPath = "";
				PersonalDataActivity.startInfoUpload(activity);
				return;
			}
			// Keeps the current name so the local file can still be found for renaming after
			// avatarPath takes the server's name.
			activity.oldAvatarPath = activity.avatarPath;
			FileInputStream localFileInputStream = new FileInputStream(ImagePicker.photoDir
					+ "/" + activity.avatarPath);
			byte[] arrayOfByte1 = StreamUtils
					.readAllBytes(localFileInputStream);
			// Flag 0 is Base64.DEFAULT, whose output contains line breaks.
			byte[] arrayOfByte2 = Base64
					.encode(arrayOfByte1, 0);
			HashMap localHashMap = new HashMap();
			localHashMap.put("memberId", activity.config
					.getMemberId());
			localHashMap.put("clientKey", activity.config
					.getClientKey());
			localHashMap.put("photoStream", new String(arrayOfByte2));
			String str1 = SoapClient
					.callForString("UploadPhoto", localHashMap);
			Log.v("test", "resultStr_ph::" + str1);
			if (str1 == null) {
				activity.sendMessage(2000, null);
				return;
			}
			JSONObject localJSONObject = new JSONObject(str1);
			int i = localJSONObject.getInt("ret");
			// A ret of 0 is success; any other value is passed to sendMessage with err_code and msg.
			if (i == 0) {
				JSONObject localJSONObject2 = localJSONObject
						.getJSONObject("data");
				String newName = localJSONObject2
						.getString("name");
				// rename the local photo to the name returned by the server
				File photoDir = ImagePicker.photoDir;
				File target = new File(photoDir + File.separator + newName);
				// A returned name such as "../x" resolves outside the photo directory and is
				// rejected before avatarPath changes.
				if (!isInsideDir(photoDir, target)) {
					throw new IOException("photo name outside photo directory: "
							+ newName);
				}
				activity.avatarPath = newName;
				String oldName = activity.oldAvatarPath;
				File file = new File(photoDir + File.separator + oldName);
				if (!file.exists()) {
					file.createNewFile();
				}
				file.renameTo(target);
				PersonalDataActivity.startInfoUpload(activity);
				return;
			}
			int j = localJSONObject.getInt("err_code");
			String str2 = localJSONObject.getString("msg");
			activity.sendMessage(j, str2);
			return;
		} catch (Exception localException) {
			activity.sendMessage(5000, null);
			localException.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = new File(String.valueOf(dir)).getCanonicalPath();
		String path = file.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/photos2/a" from matching the base
		// "/photos".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}
}
