/*
 * Static helpers for local files: building paths and names by adding a missing separator or
 * extension, creating and deleting files and folders, and moving data between streams, strings,
 * files and bitmaps. Name helpers such as fillPath and fillJpgName feed the two-argument
 * overloads, which join folder and name before calling the single-path forms. Most failures are
 * caught inside, so callers get null, false, an empty or partial string, or a File that may not
 * exist, rather than an exception.
 */
package com.melvetor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

public class FileUtilsNew {
	public FileUtilsNew() {}

	public FileUtilsNew(Context context) {

	}

	public static String convertStreamToText(InputStream is) {

		String line = "";
		StringBuffer sb = new StringBuffer();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"))) {
			while ((line = reader.readLine()) != null) {
				// readLine drops line endings, so "a\r\nb" comes back as "a\nb\n": endings become
				// "\n" and a final one is always added.
				sb.append(line).append("\n");
			}

		} catch (IOException e) {
			// On a read error, the text collected so far is returned; the stream is closed either way.
			return sb.toString();
		}

		return sb.toString();
	}

	// 创建目录
	public static void createDir(String folderPath) {
		// fillPath lets "x" and "x/" name the same folder; mkdirs also makes missing parents, and
		// its result is not checked.
		File fMainDir = new File(fillPath(folderPath));
		if (!fMainDir.exists()) {
			fMainDir.mkdirs();
		}
	}

	// 创建文件
	public static File createFile(String filePathName) {
		File file = new File(filePathName);

		try {
			// createNewFile leaves an existing file untouched; any IOException is dropped, so the
			// returned File may not exist on disk.
			file.createNewFile();
		} catch (IOException e) {
		}

		return file;
	}

	// 创建文件
	public static File createFile(String filePath, String fileName) {
		File file = new File(fillPath(filePath).concat(fileName));

		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		return file;
	}

	// 创建文件
	public static File createFileNew(String filePath, String fileName) {
		File file = new File(fillPath(filePath).concat(fileName));
		try {
			file.createNewFile();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return file;

	}

	public static boolean deleteOneFile(String fileName) {
		// Starts true, so a name that does not exist counts as success; only a failed delete gives
		// false.
		boolean FileExist = true;

		File file = new File(fileName);
		if (file.exists()) {
			FileExist = file.delete();
		}

		return FileExist;
	}

	/**
	 * 文件转换成字串
	 * */
	public static String file2String(File file, String encoding) {
		InputStreamReader reader = null;
		StringWriter writer = new StringWriter();

		try {
			// A null or blank encoding falls back to the platform default charset.
			if (encoding == null || encoding.trim().equals("")) {
				reader = new InputStreamReader(new FileInputStream(file));
			} else {
				reader = new InputStreamReader(new FileInputStream(file),
						encoding);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		char[] buffer = new char[8092];
		int n = 0;
		try {
			// If the file could not be opened, reader is null here and the read throws, which the
			// catch below absorbs, giving an empty string.
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			reader.close();
		} catch (Exception e) {
			// On the error path the reader is closed here.
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
		}

		return writer.toString();

	}

	// 创建文件名称
	public static String fillJpgName(String fileName) {
		// The check is case-sensitive: "a" becomes "a.jpg", "a.jpg" stays, and "a.JPG" becomes
		// "a.JPG.jpg".
		if (!fileName.endsWith(uConstants.FILEEX_JPG)) {
			fileName += uConstants.FILEEX_JPG;
		}
		return fileName;
	}

	// 创建文件名称
	public static String fillLrcName(String fileName) {
		if (!fileName.endsWith(uConstants.FILEEX_LRC)) {
			fileName += uConstants.FILEEX_LRC;
		}
		return fileName;
	}

	// 创建文件名称
	public static String fillMP3Name(String fileName) {
		if (!fileName.endsWith(uConstants.FILEEX_MP3)) {
			fileName += uConstants.FILEEX_MP3;
		}
		return fileName;
	}

	// 创建目录名称
	public static String fillPath(String filePath) {
		// Adds File.separator only when missing: "/d" gives "/d/", and "/d/" is unchanged.
		if (!filePath.endsWith(File.separator)) {
			filePath += File.separator;
		}
		return filePath;
	}

	// 创建文件名称
	public static String fillTextName(String fileName) {
		if (!fileName.endsWith(uConstants.FILEEX_TXT)) {
			fileName += uConstants.FILEEX_TXT;
		}
		return fileName;
	}

	// SD卡上的MP3目录
	public static String getBusinessDir() {
		// With no card mounted, getSDPath() gives "", so the folder is under the root.
		String businessPath = getSDPath().concat("/").concat(
				uConstants.FOLDER_EnglishMp3);
		return businessPath;
	}		

	public static byte[] getBytes(InputStream is) throws IOException {

		int len;
		int size = 1024;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[size];
		// Reads the whole stream into memory in 1024-byte chunks; the stream is not closed here,
		// so the caller still owns it.
		while ((len = is.read(buf, 0, size)) != -1) {
			bos.write(buf, 0, len);
			bos.flush();
		}

		return bos.toByteArray();
	}

	// 读取bitmap
	public static Bitmap getFileToBitmap(String fileName) {
		Bitmap bitmap = null;
		if (isFileExist(fileName)) {
			// Gives null when the file is absent or BitmapFactory cannot decode it.
			bitmap = BitmapFactory.decodeFile(fileName);
		}
		return bitmap;
	}

	public static Bitmap getFileToBitmap(String filePath, String fileName) {
		return getFileToBitmap(fillPath(filePath).concat(fileName));

	}

	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// sdDir is null when storage is not mounted; "" is returned then, and nothing is found there.
		return sdDir == null ? "" : sdDir.toString();

	}

	// 流转换成bitmap
	public static Bitmap getStreamToBitmap(InputStream InputStream) {
		Bitmap bmp = null;

		if (InputStream != null) {
			bmp = BitmapFactory.decodeStream(InputStream);
			try {
				// The stream is closed after decoding, so callers must not reuse it; a close error
				// is ignored.
				InputStream.close();
			} catch (IOException e) {
			}
		}
		return bmp;
	}

	// 判断文件是否存在
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	// 判断文件是否存在
	public static boolean isFileExist(String filePath, String fileName) {
		File file = new File(fillPath(filePath).concat(fileName));
		return file.exists();
	}

	public static boolean string2File(String res, String filePath) {
		BufferedReader bufferedReader = null;
		BufferedWriter bufferedWriter = null;

		try {

			File distFile = new File(filePath);

			// Missing parent folders are made first; FileWriter then writes with the platform
			// default charset, replacing any old content.
			if (!distFile.getParentFile().exists())
				distFile.getParentFile().mkdirs();

			bufferedReader = new BufferedReader(new StringReader(res));
			bufferedWriter = new BufferedWriter(new FileWriter(distFile));

			char buf[] = new char[8092]; // 字符缓冲区
			int len;
			while ((len = bufferedReader.read(buf)) != -1) {
				bufferedWriter.write(buf, 0, len);

			}
			bufferedWriter.flush();
			bufferedReader.close();
			bufferedWriter.close();

			return true;

		} catch (IOException e) {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return false;

	}

	public static File witeStreamToJpgFile(String filePath, InputStream is) {
		File FileName = null;
		if (is == null) {
			return null;

		}
		try {
			// The bytes are decoded and re-encoded as JPEG at quality 100, so any format
			// BitmapFactory reads is saved as JPEG; undecodable data writes nothing and gives
			// null.
			byte[] result = getBytes(is);
			Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);

			if (bitmap != null) {
				FileName = new File(filePath);

				try (FileOutputStream fos = new FileOutputStream(FileName)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				}
			}

		} catch (Exception e) {
			// The message may be null, which Log.v does not take.
			Log.v("test", String.valueOf(e.getMessage()));
			return null;
		}
		return FileName;
	}

	public static File writeStreamToJpgFile(String filePath, String fileName,
			InputStream is) {
		// Joins folder and name, then adds ".jpg" if missing: ("/d", "x") gives "/d/x.jpg".
		return witeStreamToJpgFile(
				fillJpgName(fillPath(filePath).concat(fileName)), is);
	}

	// 将流写入本地MP3文件
	public static File writeStreamToMp3File(String fileName, InputStream is) {
		File FileName = null;

		if (is == null)
			return null;
		Log.v("test", "writeStreamToMp3File---1");
		FileName = new File(fileName);
		int length;
		int BUFSIZ = 1024;
		byte[] buf = new byte[BUFSIZ];
		// Copies bytes as they are, with no check that they are MP3 data; an existing file is
		// overwritten, and the input stream is left open.
		try (FileOutputStream fos = new FileOutputStream(FileName)) {
			while ((length = is.read(buf)) != -1) {
				fos.write(buf, 0, length);
			}

			fos.flush();
		} catch (Exception e) {
			// A partly written file is deleted, so it is not taken for a whole one.
			FileName.delete();
			Log.v("test", String.valueOf(e.getMessage()));
			return null;
		}
		Log.v("test", "writeStreamToMp3File---2");
		return FileName;
	}

	// 将流写入本地MP3文件
	public static File writeStreamToMp3File(String filePath, String fileName,
			InputStream is) {
		// Unlike the JPG form, no extension is added: ("/d", "x") writes "/d/x".
		return writeStreamToMp3File(fillPath(filePath).concat(fileName), is);
	}

}
