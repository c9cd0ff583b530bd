/*
 * Keeps image files in a single directory, naming each by a caller-supplied name appended directly
 * to path. Save methods return status codes and never overwrite an existing file. Loading a file
 * updates its modification time, so that time acts as a last-use stamp. When a byte-array save
 * finds too little free space or more than MAX_CACHE files, removeLocal deletes the least recently
 * used fifth and that save is refused. Files that fail to decode in loadImage are deleted, so
 * broken entries do not keep counting as cache hits.
 */
package com.netease.game.common.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

public class LocalImageManager {
	/**
	 * Status codes returned by the save methods.
	 */
	public final static int SUCCESS = 0;
	public final static int ERR_SD_INVALID = -1;
	public final static int ERR_NO_SPACE = -2;
	public final static int ERR_FILE_EXISTS = -3;
	public final static int ERR_CREATE_FILE = -4;
	public final static int ERR_IO = -5;
	
	/**
	 * Share of files removeLocal deletes, rounded to the nearest whole file.
	 */
	private static final float DEL_ITEM_FACTOR = 0.2f;
	
	/**
	 * Once the directory holds more files than this, saveImage(String, byte[]) evicts instead of
	 * writing.
	 */
	private static final int MAX_CACHE = 100;
	
	@SuppressLint("SdCardPath")
	private static String path = "/mnt/sdcard/";
	
	public static void setPath(String path) {
		// Names are joined to path without a separator, so the path needs a trailing slash:
		// "/a/cache/" plus "abc" gives "/a/cache/abc".
		LocalImageManager.path = path;
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
	
	public static String getPath(){
		return path;
	}
	
	public static void clean() {
		// Deletes each entry directly inside the directory; File.delete fails on non-empty
		// subdirectories, so those remain.
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			File[] fils = file.listFiles();
			if (fils != null) {
				for (int i = 0; i < fils.length; i++) {
					fils[i].delete();
				}
			}
		}
	}
	public static int saveBmp(Bitmap bmp, String url) {
		// Returns ERR_IO for a null bitmap or an IOException; otherwise it writes a PNG, where the
		// quality value 100 has no effect because PNG is lossless.
		int result = ERR_IO;
		if(bmp != null){
			try {
				File file = new File(path + url);
				if (file.exists()) {
					result = ERR_FILE_EXISTS;
				} else {
					if (file.createNewFile()) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
						} finally {
							fos.close();
						}
						result = SUCCESS;
						
					} else {
						result = ERR_CREATE_FILE;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static int saveImage(String url,InputStream url_in) {
		// Copies the stream in 512-byte chunks. A failure during the copy deletes the partial file
		// and returns ERR_IO. The input stream is closed in every case, so the caller must not
		// reuse it.
		int result = ERR_IO;
		try {
			InputStream is = url_in;
			File file = new File(path + url);
			if (file.exists()) {
				result = ERR_FILE_EXISTS;
			} else {
				if (file.createNewFile()) {
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[512];
					try {
						int len;
						while ((len = is.read(buf)) != -1) {	
							out.write(buf,0,len);
						}
					} catch (Exception e) {
						e.printStackTrace();
						out.close();
						file.delete();
						return ERR_IO;
					}
					
					out.flush();
					out.close();
					result = SUCCESS;
				} else {
					result = ERR_CREATE_FILE;
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("finish write:" + url);
		}finally{
			try {
				url_in.close() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}

	public static long getFreeSpace(){
		// File.getFreeSpace exists only from API 9 on, so older systems report Integer.MAX_VALUE
		// and the space check always passes.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
			return  new File(path).getFreeSpace();
		}else
			return Integer.MAX_VALUE;
	}
	
	public static int saveImage(String url, byte[] bytes) {
		File dir = new File(path);
		File[] files =  dir.listFiles();
		int result ;
		// This counts files before writing: with 101 files, removeLocal deletes (int)(101*0.2+0.5)
		// = 20 of them and this save still returns ERR_NO_SPACE, so the caller must retry.
		if (   getFreeSpace() < bytes.length || (files != null && files.length > MAX_CACHE) ) {
			
				removeLocal();
				result = ERR_NO_SPACE;
		}else{
			try {
				File file = new File(path + url);
				if (file.exists()) {
					result = ERR_FILE_EXISTS;
				} else {
					if (file.createNewFile()) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							fos.write(bytes);
						} finally {
							fos.close();
						}
						result = SUCCESS;
					} else {
						result = ERR_CREATE_FILE;
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("finish write:" + url);
				result = ERR_IO;
			}
		}
		return result;
	}

	/**
	 * A null decode, whether from a bad file, an exception or OutOfMemoryError, deletes the file.
	 * A successful decode refreshes the file's modification time.
	 */
	public static Bitmap loadImage(String url) {
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeFile(path + url);
		}   catch (Exception e) {
			delImage(url);
		}catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		}
		if (b == null) {
			delImage(url);
		}
		if (null != b) {
			updateFileTime(url);
		}
		return b;
	}
	
	/**
	 * Decodes with density scaling from srcDensity to targetDensity. Unlike loadImage, a null
	 * result or OutOfMemoryError keeps the file; only a thrown Exception deletes it.
	 */
	public static Bitmap loadImageWithTargetDensity(String url,int srcDensity,int targetDensity){
		Bitmap b = null;
		 try {
					BitmapFactory.Options op = new  BitmapFactory.Options();
					op.inDensity = srcDensity;
					op.inTargetDensity = targetDensity;
					b = BitmapFactory.decodeFile(path + url,op);
                 } catch (OutOfMemoryError e) {
					System.gc();
					e.printStackTrace();
				}   catch (Exception e) {
					delImage(url);
				}
                if (null != b) {
				updateFileTime(url);
			}
			return b;

	}

	public static long getFileSize(String url) {
		File file = new File(path + url);
		// -1 marks a missing file, while 0 is a real size for an empty one.
		if (!file.exists()) {
			return -1;
		}
		return file.length();
	}

	public static boolean delImage(String url) {
		boolean r = false;
		try {
			File file = new File(path + url);
			if (file.exists()) {
				r = file.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * 更新文件的最后修改时间
	 * 
	 * @param url
	 */
	public static void updateFileTime(String url) {
		// The result of setLastModified is ignored; if it fails, the file just looks older to
		// removeLocal.
		File file = new File(path + url);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	/**
	 * 按文件的最后修改时间，删除最旧的20%文件
	 */
	private static void removeLocal() {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// Sorting ascending puts the oldest files first. The delete count rounds: 10 files give 2,
		// 3 files give (int)1.1 = 1, and 2 files give (int)0.9 = 0.
		Arrays.sort(files, new FileLastModifSort());
		int delNum = (int) (files.length * DEL_ITEM_FACTOR + 0.5f);
		for (int i = 0; i < delNum; i++) {
			files[i].delete();
		}
	}

	private static class FileLastModifSort implements Comparator<File> {
		/**
		 * Compares the two times directly instead of subtracting them, so two long timestamps
		 * never overflow an int result.
		 */
		public int compare(File arg0, File arg1) {
			return (arg0.lastModified() > arg1.lastModified() ? 1 : (arg0
					.lastModified() == arg1.lastModified() ? 0 : -1));
		}
	}
}
