/*
 * Static helpers for the app's backup storage. They check whether external storage is mounted,
 * measure free space, resolve the publish_temp backup directory, test write access, copy files,
 * save bitmaps as JPEG, choose a file suffix, and check for or delete files. fileChannelCopy ties
 * the others together: it validates the source, resolves the directory, checks free space and
 * write access, copies through file channels, and returns the target path only if a regular file
 * exists there afterwards.
 */
package com.welreren.content.business.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.welreren.content.business.oldeditor.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class SDCardHelper {

	public static final String PREFFIX_JPG = "picture_";
	public static final String PUBLISH_TEMP = "publish_temp";

	/**
	 * sd卡是否挂载 Judge whether the SDCard is attached to operating system
	 *
	 * @return SDCard state
	 */
	public static boolean isSDCardMounted() { // SD卡是否可用
		// MEDIA_MOUNTED means the external storage is mounted with read and write access.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * SDCard或者DataCard的路径。
	 * The path of the Sdcard directory if mounted, else the Data directory
	 *
	 * @return the path of the SDCard
	 */
	public static String getSDCardBaseDir() {
		if (isSDCardMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		// When external storage is unavailable, internal data storage is used instead.
		return Environment.getDataDirectory().getAbsolutePath();
	}

	/**
	 * SD卡剩余空间
	 * The remain space of the SDCard if have. If not the body memory remain
	 * space
	 *
	 * @return the remain space of the SDCard
	 */
	public static long getSDCardAvailableSize() {
		StatFs fsInfo = new StatFs(getSDCardBaseDir());
		// The block count is widened to long before multiplying. For example, 1,000,000 blocks of
		// 4096 bytes is 4,096,000,000, which exceeds the int range.
		long availSize = ((long) fsInfo.getAvailableBlocks()) * fsInfo.getBlockSize();
		return availSize;
	}


	/**
	 * Returns null for a null context or on any exception. Otherwise it returns the absolute path
	 * of publish_temp under the app's external or internal files directory, creating it if absent.
	 */
	public static String getBackcupDir(Context context) {
		if (context == null) {
			return null;
		}
		String basePath = null;
		String dir = null;
		try {
			if (isSDCardMounted()) {
				basePath = context.getExternalFilesDir("") + File.separator;
			} else {
				basePath = context.getFilesDir() + File.separator;
			}

			File file = new File(basePath, PUBLISH_TEMP);
			if (!file.exists()) {
				file.mkdirs();
			}
			dir = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}

	/**
	 * File.canWrite is false for a missing path, so a directory that does not exist fails here.
	 */
	public static boolean sdCardCanWrite(String saveFileDir) {
		if (saveFileDir == null)
			return false;
		File fdir = new File(saveFileDir);
		boolean canWrite = fdir.canWrite();
		if (!canWrite) {
			return canWrite;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 尝试创建隐藏目录再删除的方法验证，如果失败说明没有写权限
			File dir = new File(saveFileDir);
			File phantomDir = new File(dir, ".testwrite" + System.currentTimeMillis());
			boolean success = phantomDir.mkdirs();
			if (!success) {
				// A failed mkdirs of the probe directory means writes are refused even though
				// canWrite reported true.
				canWrite = false;
			} else {
				phantomDir.delete();
			}
		}
		return canWrite;

	}

	/**
	 * 拷贝文件
	 *
	 * @param fileName
	 * @return
	 */
	public static String fileChannelCopy(String sourceFilePath, String fileName, Context context) {
		// Every failure path of this method returns null rather than throwing.
		if (TextUtils.isEmpty(sourceFilePath) || context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		if (!isFileExist(sourceFilePath)) {
			return null;
		}
		String targetFilePath = null;
		String backcupFileDir = getBackcupDir(context);
		long availableSize = getSDCardAvailableSize();
		long copyFileLength = new File(sourceFilePath).length();

		// No copy is attempted when the whole source length exceeds the free space or the
		// directory fails the write probe.
		if (availableSize < copyFileLength || !sdCardCanWrite(backcupFileDir)) {
			return targetFilePath;
		}

		FileInputStream fi = null;
		FileChannel in = null;
		FileOutputStream fo = null;
		FileChannel out = null;
		try {
			String fileSuffix = getFileSuffix(sourceFilePath);
			fi = new FileInputStream(sourceFilePath);
			if (backcupFileDir == null) {
				fi.close();
				return null;
			}
			// The suffix is appended to the given name. For example, name post_x with source
			// /a/b.mp4 and a non-image MIME type gives post_x.mp4, while image sources always get
			// .jpg.
			targetFilePath = backcupFileDir + File.separator + fileName + fileSuffix;
			// A plain FileOutputStream truncates an existing target, so a repeated copy replaces
			// the earlier one.
			fo = new FileOutputStream(new File(targetFilePath));

			in = fi.getChannel();// 得到对应的文件通道
			out = fo.getChannel();// 得到对应的文件通道
			if (in != null) {
				in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
			}
			// The streams are closed again in finally; closing an already closed file stream or
			// channel does nothing.
			fi.close();
			if (in != null) {
				in.close();
			}

			fo.close();
			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fi != null) {
					fi.close();
				}
				if (in != null) {
					in.close();
				}
				if (fo != null) {
					fo.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// If the target had been opened, the partial file is removed, and the method then
			// returns null.
			if (fo != null) {
				new File(targetFilePath).delete();
			}
			targetFilePath = null;

		} finally {
			try {
				if (fi != null) {
					fi.close();
				}
				if (in != null) {
					in.close();
				}
				if (fo != null) {
					fo.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The path is returned only when the target exists as a regular file.
		if (isFileExist(targetFilePath)) {
			return targetFilePath;
		}

		return null;
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named picture_ plus the current millis in the backup
	 * directory. It returns that path, or null when the context or bitmap is null, the directory
	 * is not writable, or writing fails.
	 */
	public static String saveBitmapToSDCardPrivateDir(Context context, Bitmap mBitmap) {
		if (context == null) {
			return null;
		}
		String backcupFileDir = getBackcupDir(context);
		if (mBitmap == null || !sdCardCanWrite(backcupFileDir)) {
			return null;
		}

		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		String fileName = backcupFileDir + File.separator + PREFFIX_JPG + System.currentTimeMillis() + ".jpg";

		try {
			fos = new FileOutputStream(fileName);
			bos = new BufferedOutputStream(fos);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return fileName;
	}

	/**
	 * Any image MIME type yields .jpg, as does an IOException. Otherwise the text from the last
	 * dot is used, so /x/v.mp4 gives .mp4, and a path with no dot falls back to .jpg.
	 */
	public static String getFileSuffix(String url) {
		try {

			String contentType = FileUtils.getMimeType(url);
			if (contentType.startsWith("image")) {
				return ".jpg";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return ".jpg";
		}
		String fileSuffix = ".jpg";
		if (url.contains(".")) {
			fileSuffix = url.substring(url.lastIndexOf("."));
		}
		return fileSuffix;
	}

	/**
	 * 是否存在file文件
	 *
	 * @param filePath
	 * @return
	 */
	public static boolean isFileExist(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			// isFile is false for directories as well as for missing paths.
			return file.isFile();
		}
		return false;
	}

	/**
	 * 删除sd卡中的文件
	 * 备份应用中的文件
	 *
	 * @param filePath
	 * @return 是否删除成功
	 */
	public static boolean removeFileFromSDCard(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File file = new File(filePath);
		if (file.exists()) {
			try {
				// Returns false for an empty path, a missing file, or a delete that fails or
				// throws.
				return file.delete();
			} catch (Exception e) {
			}
		}
		return false;
	}

}
