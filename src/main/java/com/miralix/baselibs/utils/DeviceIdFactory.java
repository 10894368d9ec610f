/*
 * Produces a per-install device identifier by looking for a UUID first in the static field, then
 * in SharedPreferences, then in a file under FileUtils.getRootPath, and otherwise building a new
 * one; getDeviceId returns the MD5 of that UUID's string. getDeviceId drives the lookup, calling
 * initUuid only while the static uuid is null, and initUuid writes whichever value it settles on
 * back to the stores, encrypted with Encrypt.encryptDES. The uuid field is static and shared by
 * all callers, and destroy clears it so the next getDeviceId repeats the lookup. The file is only
 * written when it does not exist yet, so an existing file keeps its content.
 */
package com.miralix.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdFactory {
    /**
     * Created lazily by getInstance; the instance holds no state of its own, since the only state
     * is the static uuid.
     */
    private static DeviceIdFactory sInstance;
    /**
     * Null until initUuid assigns it or after destroy; getDeviceId reads it without a lock.
     */
    private static UUID uuid;

    private DeviceIdFactory() {
    }

    /**
     * 单件
     */
    public static DeviceIdFactory getInstance() {
        if (null == sInstance) {
            sInstance = new DeviceIdFactory();
        }
        return sInstance;
    }

    public void destroy() {
        // Only the in-memory value is cleared; the copies in preferences and on file remain, so
        // the next getDeviceId reads them back instead of creating a new ID.
        uuid = null;
    }

    /**
     * DeviceId组成规则：
     * 1、IMEI+BuildInfo+AndroidId+系列号，包含错误检查
     * 2、如果取不到或者偶然重复，使用java的uuid
     */
    private static void initUuid(Context context) {
        try {
            // Locking on the class and re-checking uuid inside the lock makes concurrent first
            // callers build the value once.
            synchronized (DeviceIdFactory.class) {
                if (uuid == null) {
                    String _uuid = SharedPreferencesUtil.getDeviceId(context);

                    // 1、Read uuid from SharedPreferences
                    if (!TextUtils.isEmpty(_uuid)) {
                        // Preferences hold the encrypted string; a decrypt or UUID.fromString
                        // failure throws into the outer catch, which replaces the value with a
                        // random UUID.
                        uuid = UUID.fromString(Encrypt.decryptDES(_uuid, "CHANGEME"));
                        LogUtil.d("DeviceIDFactory", "Read UUID from SharedPreference success");
                        // writeUuidToSdcard skips an existing file, so this only restores a file
                        // copy that has gone missing.
                        writeUuidToSdcard(context, Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
                    } else {

                        // 2、read uuid from sdcard
                        String str = readUuidFromSdcard(context);
                        if (!TextUtils.isEmpty(str)) {
                            // The string was already decrypted and parsed by readUuidFromSdcard;
                            // this branch does not write the file back, and step 4 below copies it
                            // into preferences.
                            uuid = UUID.fromString(str);
                            LogUtil.d("DeviceIDFactory", "Read UUID from sdcard success");
                        } else {

                            // 3、build new uuid
                            try {
                                // nameUUIDFromBytes yields a name-based UUID from the combined
                                // hardware string plus a random UUID, so two devices with
                                // identical hardware fields still get different values.
                                uuid = UUID.nameUUIDFromBytes((DeviceIdUtil
                                        .getCombinedId(context) + UUID.randomUUID().toString())
                                        .getBytes("utf8"));
                                LogUtil.d("DeviceIDFactory", "Create new right UUID success");
                                writeUuidToSdcard(context,
                                        Encrypt.encryptDES(uuid.toString(), "CHANGEME"));

                            } catch (UnsupportedEncodingException e) {
                                // The caught encoding exception itself is not printed; a new
                                // generic Exception is printed instead.
                                Exception localException = new Exception("id encoding error");
                                ThrowableExtension.printStackTrace(localException);
                                uuid = UUID.randomUUID();
                                LogUtil.d("DeviceIDFactory", "Create random UUID success");
                                // then save to sdcard
                                writeUuidToSdcard(context,
                                        Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
                            }
                        }

                        // 4、finally save to preference
                        SharedPreferencesUtil.setDeviceId(context,
                                Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
                        LogUtil.d("DeviceIDFactory", "Save UUID to SharedPreference success");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the whole lookup lands here, including decrypt or parse failures
            // and preference errors; a random UUID then replaces whatever was read and is saved to
            // preferences first, then to the file.
            ThrowableExtension.printStackTrace(e);
            // 5、last use random uuid
            try {
                uuid = UUID.randomUUID();
                LogUtil.d("DeviceIDFactory", "Create random UUID success");
                // then save to preference
                SharedPreferencesUtil.setDeviceId(context,
                        Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
                LogUtil.d("DeviceIDFactory", "Save UUID to SharedPreference success");
                // last save to sdcard
                writeUuidToSdcard(context, Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }
    }

    /**
     * Returns the decrypted UUID string, or null when the folder or file is missing or any read,
     * decrypt or parse step throws.
     */
    private static String readUuidFromSdcard(Context context) {
        String str = null;
        try {

            String externStorage = FileUtils.getRootPath(context);
            File folder = new File(externStorage);// 存放目录
            File file = new File(folder, ".tvm_dev_id.txt");
            if (folder.exists() && file.exists()) {
                FileReader fr = new FileReader(file);
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[100];
                int len = 0;
                // Reads chunks of up to 100 characters and stops once read returns -1 at end of
                // file.
                while ((len = fr.read(buffer)) > 0) {
                    sb.append(buffer, 0, len);
                }
                // Passing the decrypted text through UUID.fromString rejects content that is not a
                // UUID and returns it in the canonical string form.
                str = UUID.fromString(Encrypt.decryptDES(sb.toString(), "CHANGEME")).toString();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return str;
    }

    /**
     * The caller passes the already encrypted string; nothing happens when the file exists, and if
     * opening the stream fails the freshly created file is deleted so it does not linger.
     */
    private static void writeUuidToSdcard(Context context, String uuid) {
        try {
            String externStorage = FileUtils.getRootPath(context);
            File name = new File(externStorage, ".tvm_dev_id.txt");
            if (name != null && !name.exists()) {
                try {
                    name.createNewFile();
                    OutputStreamWriter ow;

                    ow = new OutputStreamWriter(new FileOutputStream(name), "utf-8");
                    try {
                        ow.write(uuid);
                        ow.flush();
                        ow.close();
                        LogUtil.d("DeviceIDFactory", "Save UUID to sdcard success");
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                    name.delete();
                } catch (FileNotFoundException e) {
                    ThrowableExtension.printStackTrace(e);
                    name.delete();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The Device ID (deviceId) .
     */
    public String getDeviceId(Context context) {
        // Checked without a lock; initUuid repeats the check inside its synchronized block.
        if (uuid == null) {
            initUuid(context);
        }
        String uuidStr = uuid.toString();
        // An empty string or one that Utils.isSameChar flags is replaced by a random UUID, which
        // is persisted like in initUuid's fallback.
        if (TextUtils.isEmpty(uuidStr) || Utils.isSameChar(uuidStr)) {
            // last use random uuid
            try {
                uuid = UUID.randomUUID();
                LogUtil.d("DeviceIDFactory", "Create random UUID success");
                // then save to preference
                SharedPreferencesUtil.setDeviceId(context,
                        Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
                LogUtil.d("DeviceIDFactory", "Save UUID to SharedPreference success");
                // last save to sdcard
                writeUuidToSdcard(context, Encrypt.encryptDES(uuid.toString(), "CHANGEME"));
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }

        // Callers receive MD5.md5 of the UUID string, not the stored UUID.
        String deviceId = MD5.md5(uuid.toString());
        LogUtil.d("DeviceIDFactory", "deviceId : " + deviceId);
        return deviceId;
    }
}
