/*
 * Static helpers for the app's on-disk layout and everyday file work: building and creating
 * storage folders, copying, saving, reading, deleting, zipping and unzipping files, and turning
 * image files into media-store URIs. Most folder getters build on one of two base paths, rootPath
 * and androidPath, which are computed on first use and then reused for the rest of the process.
 * rootPath prefers readable, writable external storage and falls back to the app's files
 * directory. Some getters switch to the external cache only when isAvailable reports a mounted
 * card with at least 20 MB free, and some drop a .nomedia marker into the folders they create.
 * Most I/O methods catch their own exceptions and signal failure through a boolean, null, -1 or a
 * printed stack trace rather than by throwing.
 */
package com.miralix.yaoweblibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Returns the cached root path and fills it on the first call. The result always ends with a
     * separator, so callers append folder names directly, as in root + "images" + separator.
     */
    public static String getRootPath(Context ctx) {
        if(rootPath== null) {
            initRootPath(ctx);
        }
        return rootPath;
    }


    /**
     * 日志存放的文件夹
     */
    public static String getLogPath(Context ctx){
        // Unlike the image, video and attrs getters, this one only builds the path and does not
        // create the folder.
        return getRootPath(ctx) + "log_folder" + File.separator;
    }

    public static String getImagePath(Context ctx) {
        // Each of these getters creates its folder with mkdirs when it is missing, then returns
        // the same path string with a trailing separator. It returns the path even if mkdirs
        // fails.
        File path = new File(getRootPath(ctx) + "images" + File.separator);
        if (!path.exists()) {
            path.mkdirs();
        }
        return getRootPath(ctx) + "images" + File.separator;
    }

    public static String getVideoPath(Context ctx) {
        File path = new File(getRootPath(ctx) + "video" + File.separator);
        if (!path.exists()) {
            path.mkdirs();
        }
        return getRootPath(ctx) + "video" + File.separator;
    }

    public static String getDownLoadAttrsPath(Context ctx) {
        File path = new File(getRootPath(ctx) + "attrs" + File.separator);
        if (!path.exists()) {
            path.mkdirs();
        }
        return getRootPath(ctx) + "attrs" + File.separator;
    }


    /**
     * 钓鱼游戏金币文件
     */
    public static String getGamesFishCoinPath(Context ctx){
        // Built on androidPath rather than rootPath, so it lands under the files directory's
        // Android subfolder, or under the hard-coded fallback when ctx is null.
        String path = getAndroidPath(ctx) + "cfh" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    /**
     * 日志存储位置
     */
    public static String getInnerFloder(Context ctx){
        String folder = "";
        // The external cache is used only when isAvailable passes, meaning the card is mounted and
        // has at least 20 MB free. A SecurityException from getExternalCacheDir, or a failed
        // check, falls back to the log folder under rootPath.
        if(isAvailable(ctx)){
            try {
                folder = ctx.getExternalCacheDir() + "log_folder" + File.separator;
            } catch(SecurityException e){
                folder = getRootPath(ctx) + "log_folder" + File.separator;
                e.printStackTrace();
            }
        } else  {
            folder = getRootPath(ctx) + "log_folder" + File.separator;
        }
        File innerFile = new File(folder);
        // The null check is always true for a freshly constructed File. The real work is creating
        // the folder when it is missing.
        if(innerFile!=null && !innerFile.exists()){
            innerFile.mkdirs();
        }
        return folder;
    }
    /**
     * 上传图片的临时文件路径
     */
    public static String getUpLoadImagePath(Context ctx){
        // Both temp-image paths live in the .nomedia folder, so the media scanner skips them. The
        // fixed file names mean each new upload or crop overwrites the previous temp file.
        File nomediaFolder = new File(getNomediaFloder(ctx));
        if(!nomediaFolder.exists()){
            nomediaFolder.mkdirs();
        }
        return nomediaFolder.getAbsolutePath()+ File.separator+"upload_temp.jpg";
    }
    public static String getCopeImagePath(Context ctx){
        File nomediaFolder = new File(getNomediaFloder(ctx));
        if(!nomediaFolder.exists()){
            nomediaFolder.mkdirs();
        }
        return nomediaFolder.getAbsolutePath()+ File.separator+"upload_crop_temp.jpg";
    }
    /**
     * createDir and makeDir behave the same: they create every missing parent directory and ignore
     * the boolean result of mkdirs.
     */
    public static void createDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void createFile(String path) {
        File file = new File(path);
        // An existing file is left untouched, and an IOException, for example a missing parent
        // directory, is only printed. The method therefore never reports whether the file was
        // created.
        if (file != null && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void createNoMediaFile(String folder){
        // An empty file named .nomedia tells the Android media scanner to skip its folder. A
        // missing folder makes createFile fail silently, so callers create the folder first.
        createFile(folder + File.separator + ".nomedia");
    }

    public static void deleteNoMediaFile(String folder) {
        String fileUrl = folder + File.separator + ".nomedia";
        File file = new File(fileUrl);
        if(file.exists()) {
            file.delete();
        }
    }

    public static void makeDir(String dirPath) {
        File f = new File(dirPath);
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
    }


    /**
     * 广告存放根目录
     */
    public static String getSplashPath(Context ctx){
        // The .nomedia markers are written only when a folder is newly created. A folder that
        // already exists without the marker stays visible to the media scanner.
        String folder = getRootPath(ctx)+"inv_folder";
        File innerFile = new File(folder);
        if(!innerFile.exists()){
            innerFile.mkdirs();
            createNoMediaFile(folder);
        }
        String lastFolder = folder + File.separator+"cover"+File.separator;
        innerFile = new File(lastFolder);
        if(!innerFile.exists()){
            innerFile.mkdirs();
            createNoMediaFile(lastFolder);
        }
        return lastFolder;
    }
    /**
     * gif存放根目录
     */
    public static String getGifPath(Context ctx){
        // Same two-level layout as getSplashPath, sharing the inv_folder parent but ending in a
        // gif subfolder with its own .nomedia marker.
        String folder = getRootPath(ctx)+"inv_folder";
        File innerFile = new File(folder);
        if(!innerFile.exists()){
            innerFile.mkdirs();
            createNoMediaFile(folder);
        }
        String lastFolder = folder + File.separator+"gif"+File.separator;
        innerFile = new File(lastFolder);
        if(!innerFile.exists()){
            innerFile.mkdirs();
            createNoMediaFile(lastFolder);
        }
        return lastFolder;
    }
    /**
     * 带 .nomedia 标记、不被媒体库扫描的目录
     */
    public static String getNomediaFloder(Context ctx){
        String folder = "";
        // Unlike the splash and gif getters, this one recreates the .nomedia marker on every call;
        // createFile skips it when it already exists. The returned path has no trailing separator.
        if(isAvailable(ctx)){
            folder = ctx.getExternalCacheDir() + File.separator+"inv_folder";
        } else  {
            folder = getRootPath(ctx)+"inv_folder";
        }
        File innerFile = new File(folder);
        if(innerFile!=null && !innerFile.exists()){
            innerFile.mkdirs();
        }
        createNoMediaFile(folder);
        return folder;
    }


    /**
     * 文件复制
     *
     * @param src
     * @param dst
     */
    public static boolean copyFile(File src, File dst) {
        // Copies src over dst, truncating any existing content. Any failure, including a dst with
        // no parent directory whose getParentFile is null, is caught and returns false.
        boolean result = false;
        try {
            if (!dst.getParentFile().exists()) {
                dst.getParentFile().mkdirs();
            }
            if (!dst.exists()) {
                dst.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(dst);
            FileInputStream in = new FileInputStream(src);
            DataInputStream dis = new DataInputStream(in);
            DataOutputStream dos = new DataOutputStream(out);
            // The bytes are copied in 1024-byte chunks until read returns -1. The Data streams
            // wrap the raw streams but add no formatting to the bytes.
            byte[] data = new byte[1024];
            int count = dis.read(data);
            while (count != -1) {
                dos.write(data, 0, count);
                count = dis.read(data);
            }
            out.close();
            in.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存文件
     * saveFile:(保存文件的方法). <br/>
     *
     * @param fullPathName
     *            文件的完全路径
     * @param fileData
     *            文件对应的字节流
     * @return 是否保存文件成功
     */
    public static boolean saveFile(String fullPathName, byte[] fileData) {
        // The whole array is written in one call and replaces any existing file content. A bare
        // file name with no parent directory makes getParentFile null, which is caught and returns
        // false.
        boolean isSuccess = false;
        try {
            File file = new File(fullPathName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOut = new FileOutputStream(file);
            fileOut.write(fileData);
            fileOut.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }



    /**
     * 清理文件夹
     */
    public static void clearFolder(String path){
        try{
            File file = new File(path);
            // Directories are emptied recursively, but no directory is deleted, including the one
            // passed in. A listFiles result of null throws inside the loop and is caught, so that
            // folder is left as it is.
            if(file.isFile()){
                file.delete();
            }
            else if(file.isDirectory()){
                File[] files = file.listFiles();
                for(File item : files){
                    if(item.isDirectory()){
                        clearFolder(item.getAbsolutePath());
                    }
                    else {
                        item.delete();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除文件或文件夹（包括其下所有文件）
     * @param file
     */
    public static void deleteFile(String file){
        // Children are deleted depth-first before the folder itself, because File.delete removes
        // only empty directories. A missing path does nothing.
        File removeFile = new File(file);
        if (removeFile.exists()) {
            if (removeFile.isDirectory()) {
                File files[] = removeFile.listFiles();
                if(files != null && files.length > 0){
                    files = removeFile.listFiles();
                    if(files != null && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            deleteFile(files[i].getAbsolutePath());
                        }
                    }
                }
            }
            removeFile.delete();
        }
    }

    /**
     * File-based twin of the String overload. It also accepts null, and it checks that each child
     * still exists before recursing.
     */
    public static void deleteFile(File removeFile){
        if(removeFile == null){
            return;
        }
        if (removeFile.exists()) {
            if (removeFile.isDirectory()) {
                File files[] = removeFile.listFiles();
                if(files != null && files.length > 0){
                    for (int i = 0; i < files.length; i++) {
                        if(files[i].exists()) {
                            deleteFile(files[i]);
                        }
                    }
                }
            }
            removeFile.delete();
        }
    }

    /**
     * 保存图片到本地（JPEG），保存后回收图片
     *
     * @param pic
     *            图片
     * @param fullName
     *            保存的完整文件名
     */
    public static void saveBitmap(Bitmap pic, String fullName) {
        // The bitmap is recycled right after compress, so the caller must not draw or reuse pic
        // afterwards. Quality 100 is the highest JPEG setting. The parent directory must already
        // exist, or FileOutputStream fails and the error is only printed.
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(fullName));
            pic.compress(Bitmap.CompressFormat.JPEG, 100, output);
            pic.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文夹中最新的一个文件
     * @param files 文件夹对应的文件列表
     * @return 最新的一个文件
     */
    public static File getLatestFile(File[] files){
        // Starting at Long.MIN_VALUE lets even a file whose lastModified is 0 be picked.
        // Directories are skipped, so a list made only of folders returns null. On a tie, the
        // earlier entry in the array wins.
        if(files == null || files.length == 0){
            return null;
        }
        long time = Long.MIN_VALUE;
        File file = null;
        for(File item : files){
            if(item.isDirectory()){
                continue;
            }
            if(item.lastModified() > time){
                time = item.lastModified();
                file = item;
            }
        }
        return file;
    }

    /**
     * 将制定文件列表压缩成一个zip文件
     * @param destZipFile 压缩后的文件路径
     * @param srcFiles 待压缩文件
     */
    public static void zipFile(File destZipFile, File... srcFiles) throws IOException {
        // Every entry is stored flat under the file's bare name, so folder structure is lost and
        // subdirectories are skipped. Two sources with the same name make ZipOutputStream throw a
        // duplicate-entry ZipException.
        if(srcFiles == null || srcFiles.length == 0){
            return;
        }
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destZipFile));
        ZipEntry zipEntry = null;
        FileInputStream fis = null;
        for(File item : srcFiles){
            if(item.isDirectory()){
                continue;
            }
            zipEntry = new ZipEntry(item.getName());
            zos.putNextEntry(zipEntry);
            fis = new FileInputStream(item);
            copyStream(fis, zos);
            fis.close();
            zos.closeEntry();
        }
        zos.close();
    }
    /**
     * 复制流
     * @param in 输入流
     * @param out 输出流
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed or flushed here, so the caller keeps ownership of both. zipFile
        // closes each entry's input and the entry itself after this returns.
        if(in == null || out == null){
            return;
        }
        byte[] buff = new byte[4096];
        int len = 0;
        while ((len = in.read(buff)) != -1) {
            out.write(buff, 0, len);
        }
    }

    /**
     * 解压缩一个文件
     * @param zipFile 压缩文件
     * @param descDir 压缩的目标地址
     */
    public static boolean unzip(String zipFile, String descDir) {
        // The flag starts true and is reset only in the catch. Any Throwable, including a rejected
        // entry path, returns false, and files already extracted stay on disk.
        boolean flag = false;
        try {
            flag = true;
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;
            File file = null;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String outPath = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entries end in "/", which is stripped before resolving, so "img/"
                    // becomes "img" under descDir.
                    outPath = outPath.substring(0, outPath.length() - 1);
                    file = resolveEntry(descDir, outPath);
                    file.mkdirs();
                } else {
                    // For a file entry such as "a/b/c.txt", the text before the last "/" ("a/b")
                    // is created under descDir so the output file can be opened.
                    file = resolveEntry(descDir, outPath);
                    int position = outPath.lastIndexOf("/");
                    if (position != -1) {
                        String prefixDir = descDir + File.separator + outPath.substring(0, position);
                        File prefixDirFile = new File(prefixDir);
                        if (!prefixDirFile.isDirectory()) {
                            prefixDirFile.mkdirs();
                        }
                    }
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] temp = new byte[1024];
                    int i;
                    // Reading from the ZipInputStream stops at the end of the current entry, so
                    // each loop copies exactly one entry's bytes.
                    while ((i = zipInputStream.read(temp)) != -1) {
                        fileOutputStream.write(temp, 0, i);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                }
            }
            zipInputStream.close();
        } catch (Throwable e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Both paths are made canonical so that "..", "." and symbolic links are resolved before
     * comparing. An entry named "../x.txt" under base /data/out resolves to /data/x.txt, which
     * fails the prefix test and raises IOException. The explicit separator prefix stops a sibling
     * such as /data/outside from passing as if it were inside /data/out.
     */
    private static File resolveEntry(String baseDir, String name) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        File target = new File(baseDir + File.separator + name);
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * 向 SD 卡写文件
     */
    public static void writeFileSdcard(String fileName, String message, boolean append) {
        try {
            // With append true, bytes are added to the end of the file. Otherwise the file is
            // truncated first. message.getBytes uses the platform default charset.
            FileOutputStream fout = new FileOutputStream(fileName, append);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void initRootPath(Context ctx) {
        // Falls back in order: external storage if it exists and is readable and writable, then
        // ctx.getFilesDir, then the literal "/sdcard/tvm/" when ctx is null. Exceptions from the
        // external storage probe are ignored, so they lead to the fallback.
        if(rootPath != null) return;
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();
            if (sdCardDir.exists()
                    && sdCardDir.canRead() && sdCardDir.canWrite()) {

                // The trailing slash is added only when it is missing, so "/storage/x" and
                // "/storage/x/" both become ".../tvm/".
                if (sdCardDir.getAbsolutePath().endsWith("/")) {
                    rootPath = sdCardDir.getAbsolutePath() + "tvm/";
                } else {
                    rootPath = sdCardDir.getAbsolutePath() + "/tvm/";
                }
            }
        } catch (Exception e) {
            //ignore.
        }

        if (rootPath == null) {
            if (ctx != null) {
                File sdCardDir = ctx.getFilesDir();
                if (sdCardDir.getAbsolutePath().endsWith("/")) {
                    rootPath = sdCardDir.getAbsolutePath() + "tvm/";
                } else {
                    rootPath = sdCardDir.getAbsolutePath() + "/tvm/";
                }
            } else {
                rootPath = "/sdcard/tvm/";
            }
        }
        // The root folder is created once, when the path is first computed, and later calls to
        // getRootPath skip this.
        File f = new File(rootPath);
        if (!f.exists()) {
            f.mkdirs();
        }

    }

    private static void initAndroidPath(Context ctx) {
        // The path always comes from ctx.getFilesDir with "Android/" appended, or from the literal
        // "/sdcard/Android/" when ctx is null. External storage is never checked here.
        if(androidPath == null && androidPath == null) {
            if (ctx != null) {
                File sdCardDir = ctx.getFilesDir();
                if (sdCardDir.getAbsolutePath().endsWith("/")) {
                    androidPath = sdCardDir.getAbsolutePath() + "Android/";
                } else {
                    androidPath = sdCardDir.getAbsolutePath() + "/Android/";
                }
            } else {
                androidPath = "/sdcard/Android/";
            }
        }
        // The mkdirs check runs on every call, but the getAndroidPath guard means it only runs
        // while androidPath is still null.
        File f = new File(androidPath);
        if (!f.exists()) {
            f.mkdirs();
        }
    }


    /**
     * Lazily filled caches that hold the two base paths for the process lifetime. Once set,
     * neither is recomputed even if storage state changes.
     */
    private static String androidPath = null;
    private static String rootPath = null;
    private static String getAndroidPath(Context ctx) {
        if(androidPath== null) {
            initAndroidPath(ctx);
        }
        return androidPath;
    }


    /**
     * 导入SD卡存在并且可用
     * @param ctx
     *      当前环境上下文
     * @return
     *      true 有SD卡，并且空间可用
     *      false 无SD卡，或者空间不可用，抑或空间不足20M
     */
    public static boolean isAvailable(Context ctx) {
        // The ctx parameter is not used. Both checks read external storage state directly, and the
        // threshold is 20 in megabytes as returned by getSDFreeSize.
        return (existSDCard() && getSDFreeSize() >= 20);
    }

    /**
     * 获取SD卡空闲空间
     * @return
     *      单位M
     */
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // StatFs reports blocks, so free bytes are available blocks times block size. For example,
        // 10240 blocks of 4096 bytes is 41943040 bytes, which divides down to 40 MB. Integer
        // division truncates, so 19.9 MB reports as 19 and fails isAvailable.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    /**
     *
     * 获取SD卡的完整空间大小
     *
     * @return
     *      单位M
     */
    public static long getSDAllSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Same block arithmetic as getSDFreeSize, but using the total block count, so reserved
        // blocks are included.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();
        // 返回SD卡大小
        return (allBlocks * blockSize) / 1024 / 1024; // 单位MB
    }

    /**
     * sd卡是否存在
     *
     * @return
     *      true 存在  false 不存在
     */
    public static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts as present. Read-only, unmounted or shared states all return
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     *
     * 判断指定路径中文件可否创建
     *
     * @param path 文件目录
     * @return
     *      true 可创建  false 不可创建
     */
    public static boolean isCanCreateFile(String path) {

        // This check actually creates the file as a side effect. It returns false when the path
        // already exists, even if a file could be written there.
        boolean canCreate = false;

        File file = new File(path);

        if (null != file && !file.exists()) {

            try {

                file.createNewFile();

                canCreate = true;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return canCreate;
    }

    /**
     * 获取文件大小
     * @param fullPathName
     *          文件路径
     * @return
     *        文件不存在返回-1
     *        返回的是字节大小-bytes
     */
    public static long getFileSize(String fullPathName) {

        long size = -1;

        // Returns -1 for an empty path, a missing path or a directory. Otherwise it returns the
        // byte length, which can be 0.
        if(TextUtils.isEmpty(fullPathName)) return size;

        File file = new File(fullPathName);

        if(file.exists() && file.isFile()) {
            size = file.length();
        }

        return size;
    }



    public static void saveDanmuList(Context context, JSONObject danmuObject){
        // The data is written only when isAvailable passes, into a fixed file named danmu inside a
        // danmu subfolder of the log folder from getInnerFloder. Each call overwrites the previous
        // content.
        if(!isAvailable(context)){
            return;
        }
        String danmuFileFolder = getInnerFloder(context) + "/danmu/";
        File folder = new File(danmuFileFolder);
        if(!folder.exists()){
            folder.mkdirs();
        }
        File file = new File(danmuFileFolder, "danmu");
        FileOutputStream fileOutputStream = null;
        try{
            fileOutputStream = new FileOutputStream(file);
            // A null object still opens and truncates the file, leaving it empty. On a write error
            // the partial file is deleted.
            if(danmuObject != null) {
                fileOutputStream.write(danmuObject.toString().getBytes());
                fileOutputStream.flush();
            }
        }catch (Exception e){
            file.delete();
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static String readDanmu(Context context){
        String result = null;
        try{
            if(!isAvailable(context)){
                return null;
            }
            // Uses the same folder and file name as saveDanmuList. A missing file or a failed
            // isAvailable check returns null, and the content is decoded with the platform default
            // charset.
            String danmuFileFolder = getInnerFloder(context) + "/danmu/";
            File file = new File(danmuFileFolder, "danmu");
            if(!file.exists()){
                return null;
            }

            FileInputStream fileInputStream = new FileInputStream(file);
            byte bytes[] = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int count;
            while ((count = fileInputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, count);
            }

            fileInputStream.close();
            byteArrayOutputStream.close();
            result = new String(byteArrayOutputStream.toByteArray());
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static boolean renameFile(String filePath, String newFileName){
        boolean isSuccess = false;
        try {
            File file = new File(filePath);
            // The second argument is used as a full target path, not just a name, so a bare name
            // moves the file into the process's working directory.
            file.renameTo(new File(newFileName));
            isSuccess = true;
        }catch (Exception e){

        }
        return isSuccess;
    }

    public static File getCacheDir(Context context, String fileName){
        // Only builds the File object inside the app's internal cache directory. It neither
        // creates nor checks the file.
        String directoryPath = context.getCacheDir().getPath();
        File f = new File(directoryPath + File.separator + fileName);
        return f;
    }

    public static void deleteCacheFile(String directoryPath){
        if(directoryPath == null || directoryPath.length() <= 0){
            return;
        }
        File file = new File(directoryPath);
        if(!file.exists() || !file.isDirectory()){
            return;
        }
        // Only top-level files are checked, and the match is a substring test anywhere in the
        // name. "seg1.ts", "a.tsx" and "template.txt" are all deleted here, while
        // deleteCacheFile2TS drops only the ".ts" matches.
        for(File f : file.listFiles()){
            if(f.isDirectory()){
                continue;
            }
            if(f.getName().contains(".ts") || f.getName().contains("temp")){
                f.delete();
            }
        }
    }

    public static void deleteCacheFile2TS(String directoryPath){
        if(directoryPath == null || directoryPath.length() <= 0){
            return;
        }
        File file = new File(directoryPath);
        if(!file.exists() || !file.isDirectory()){
            return;
        }
        for(File f : file.listFiles()){
            if(f.isDirectory()){
                continue;
            }
            if(f.getName().contains(".ts")){
                f.delete();
            }
        }
    }

    public static boolean checkFile(File file) {
        // True for any readable directory, or for a readable regular file with at least one byte.
        // An empty file returns false.
        return (file != null && file.exists() && file.canRead() && (file.isDirectory() || (file.isFile() && file.length() > 0)));
    }

    /**
     * 读取文件内容（按UTF-8编码读取）.
     *
     * @param filePathName
     *            文件
     * @return String 文件内容
     */
    public static String readFile(File filePathName) {
        return readFile(filePathName, "utf-8");
    }

    /**
     * 读取文件内容（按指定编码读取），各行之间以\r\n连接.
     *
     * @param filePathName
     *            文件
     * @param encoding
     *            文件编码
     * @return String 文件内容
     */
    public static String readFile(File filePathName, String encoding) {
        BufferedReader reader = null;
        StringBuilder fileContentBuilder = new StringBuilder("");
        try {
            // A null or non-file argument returns an empty string, not null.
            if((filePathName == null) || (!filePathName.isFile())){
                return fileContentBuilder.toString();
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePathName), encoding));
            String buffer = "";
            while ((buffer = reader.readLine()) != null) {
                // The separator goes in only when the builder already holds text, so leading empty
                // lines leave no trace. For example, lines "", "a", "b" give "a\r\nb". An unknown
                // encoding or a read error becomes a RuntimeException.
                if (!fileContentBuilder.toString().equals("")) {
                    fileContentBuilder.append("\r\n");
                }
                fileContentBuilder.append(buffer);
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        return fileContentBuilder.toString();
    }


    /**
     * 按文件的最后修改时间排序，删除最早修改的文件
     */
    public static void deleteOldestFile(File file) {
        try {
            if (file == null) return;
            if (!file.exists()) return;
            File[] files = file.listFiles();
            if(files == null || files.length <= 0) return;
            // Sorted ascending by lastModified, so index 0 is the oldest entry. If that entry is a
            // non-empty directory, File.delete returns false and nothing is removed.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(final File file1, final File file2) {
                    return Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
                }
            });
            files[0].delete();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sums the byte lengths of regular files recursively. Directory entries add nothing of their
     * own, and a null, empty or unreadable folder gives 0.
     */
    public static long dirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long result = 0;
        try {
            File[] fileList = dir.listFiles();
            if (fileList == null || fileList.length <= 0) {
                return result;
            }
            for(int index = 0; index < fileList.length; index++) {
                if (fileList[index].isDirectory()) {
                    result += dirSize(fileList[index]);
                } else {
                    result += fileList[index].length();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file name is the current epoch milliseconds plus ".jpg", so two calls in the same
        // millisecond write to the same file. Unlike the other saveBitmap, the bitmap is not
        // recycled, and null is returned on IOException.
        String time = System.currentTimeMillis() + ".jpg";
        String filePath = getImagePath(context) + time;
        File image;
        try {
            image = new File(filePath);
            if (!image.exists()) {
                image.getParentFile().mkdirs();
                image.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return image.getAbsolutePath();
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        // From API 24 a plain file URI cannot be shared outside the app, so the image's MediaStore
        // row is looked up by its DATA path, and its _ID is appended to the images collection URI.
        if(Build.VERSION.SDK_INT >= 24) {
            String filePath = imageFile.getAbsolutePath();

            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                    new String[] { filePath }, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // When no row matches but the file exists, a new MediaStore row is inserted for
                // that path and its URI is returned. A missing file returns null.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } else{
            return Uri.fromFile(imageFile);
        }
    }

    /**
     * 将对象数据序列化写入到文件
     */
    public static void write(Object info, String dirPath, String fileName) {
        try {
            // The object is serialized with Java object serialization, so it and everything it
            // references must be Serializable. Any failure, and empty arguments, are ignored
            // silently. The target file is overwritten.
            if (!TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {
                // 序列化获得Byte[]
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(info);
                oos.flush();
                oos.close();

                baos.close();
                byte[] data = baos.toByteArray();

                // 创建要写入的文件对象
                File file = new File(dirPath, fileName);

                // 创建FileOutputStream对象
                FileOutputStream outputStream = new FileOutputStream(file);

                // 写入数据
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            }
        } catch (Exception e) {

        } finally {
        }
    }

    /**
     * 从文件中读取并反序列化
     */
    public static Object read(String dirPath, String fileName) {
        Object info = null;
        try {
            // Empty arguments return "", while any failure, including a missing file or an unknown
            // class, returns null. Callers must cast the result to the type that write stored.
            if (!TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {

                // 创建要读取的文件对象
                File file = new File(dirPath, fileName);

                // 创建FileInputStream对象
                FileInputStream inputStream = new FileInputStream(file);

                // 反序列化
                ObjectInputStream ois = new ObjectInputStream(inputStream);
                info = ois.readObject();

                // 释放
                inputStream.close();
                ois.close();
            } else {
                info = "";
            }
        } catch (Exception e) {
        }

        return info;
    }

    public static void delFile(String dirPath, String fileName) {
        try {
            if (!TextUtils.isEmpty(dirPath)) {
                // The two parts are joined without a separator, so dirPath must already end with
                // one. For example, "cache/" plus "a.bin" gives "cache/a.bin".
                File file = new File(dirPath+fileName);
                if (file.isFile()) {
                    file.delete();
                }
                file.exists();
            }
        } catch (Exception e) {
        }
    }


}
