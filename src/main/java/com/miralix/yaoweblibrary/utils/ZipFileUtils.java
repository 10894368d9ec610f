/*
 * Extracts each entry of a zip archive into a destination folder using java.util.zip.ZipFile.
 * upZipFile walks the entries in order and makes directory entries with mkdir. For each file
 * entry, it builds the path with getRealFileName, which also creates the parent folders.
 * isInsideDir then rejects any path whose canonical form lies outside the destination. The first
 * failure returns false and stops, leaving files already written in place.
 */
package com.miralix.yaoweblibrary.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileUtils {

    /**
     * Created lazily by getZipFileUtils. Every method here is static, so this instance carries no
     * state of its own.
     */
    public static ZipFileUtils mZipFileUtils;

    public static ZipFileUtils getZipFileUtils() {
        if (mZipFileUtils == null) {
            mZipFileUtils = new ZipFileUtils();
        }
        return mZipFileUtils;
    }

    public static String TAG = "ZipFileUtils";

    /**
     * 文件解压缩
     *
     * @param zipFileName
     *            要解压的压缩文件名
     * @param Dest       要解压的目标文件夹
     * @return 解压成功返回true
     */
    @SuppressWarnings("unchecked")
    public static boolean upZipFile(String zipFileName, String Dest) {
        // Both arguments must be non-empty. Directory entries are joined to Dest by plain
        // concatenation, so Dest should end with a separator: "/sd/out" plus entry "img/" gives
        // "/sd/outimg/".
        if (TextUtils.isEmpty(zipFileName) || TextUtils.isEmpty(Dest)) {
        return false;
        }
        try {
            ZipFile zFile = new ZipFile(zipFileName);
        Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) zFile.entries();
        ZipEntry zipEntry = null;
        // Data is copied in 1024-byte chunks. count holds the bytes returned by the last read, or
        // -1 at the end of an entry.
        byte[] buffer = new byte[1024];
        int count = 0;
        while (en.hasMoreElements()) {
            zipEntry = (ZipEntry) en.nextElement();
            if (zipEntry.isDirectory()) {// 是目录
                String dirstr = Dest + zipEntry.getName();
                LogUtil.i(TAG,"dirstr="+dirstr);
                dirstr.trim();
                File f = new File(dirstr);
                // mkdir creates only the last level, and its result is ignored. Parents needed by
                // file entries are created later by getRealFileName.
                f.mkdir();
                continue;
            }
            // Example: Dest "/sd/out" with entry "a\b.txt" becomes /sd/out/a/b.txt, and /sd/out/a
            // is created first.
            File realFileName = getRealFileName(Dest, zipEntry.getName());
            // 拒绝解压到目标文件夹之外的条目
            if (!isInsideDir(Dest, realFileName)) {
                LogUtil.e(TAG, "entry outside target dir: " + zipEntry.getName());
                // The method stops at the first entry that resolves outside Dest, such as "../x".
                // Entries extracted before it stay on disk.
                return false;
            }
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(realFileName);
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, e.getMessage());
                return false;
            }
            BufferedOutputStream bufferout = new BufferedOutputStream(fos);
            BufferedInputStream bufferIn;
            try {// 是文件
                bufferIn = new BufferedInputStream(
                        zFile.getInputStream(zipEntry));
                // Only count bytes are written each time, so a short final chunk is copied without
                // padding.
                while ((count = bufferIn.read(buffer, 0, 1024)) != -1) {
                    bufferout.write(buffer, 0, count);
                }
                bufferIn.close();
                bufferout.close();

            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
                return false;
            }
        }
        // A failed close still makes the method return false, even after every entry was written.
        try {
            zFile.close();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        } catch (IOException e){
            e.printStackTrace();
            LogUtil.i(TAG,"e :"+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Compares canonical paths, which resolve ".." segments, and appends a separator so that a
     * sibling such as /sd/out2 is not mistaken for /sd/out. getCanonicalPath can throw
     * IOException, and upZipFile's outer catch turns that into false.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        String dirPath = new File(dir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 给定根目录，返回解压文件对应的File
     *
     * @param baseDir
     *            根目录
     * @param absFileName
     *            压缩包内的文件名
     * @return 要解压文件的绝对路径
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        LogUtil.i(TAG,"baseDir="+baseDir+"------absFileName="+absFileName);

        // Backslashes are changed to slashes so that names using either separator split the same
        // way.
        absFileName=absFileName.replace("\\","/");
        LogUtil.i(TAG,"absFileName="+absFileName);
        String[] dirs = absFileName.split("/");
        LogUtil.i(TAG,"dirs="+dirs);

        File ret = new File(baseDir);
        String substr = null;
        // Every segment except the last becomes a folder under baseDir and is created with mkdirs;
        // the last segment is the file name. A name with no slash takes the else branch and lands
        // directly in baseDir.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                ret = new File(ret, substr);
            }
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            ret = new File(ret, substr);
        } else{
            ret = new File(ret, absFileName);
        }
        return ret;
    }
}
