/*
 * Decides once per process whether the device appears rooted and caches the answer in rootStatus.
 * The checks run cheapest first: a test-keys build tag, then a list of known su file paths, and
 * last a run of "which su".
 */
package com.evrera.pay.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class RootChecker {

    /**
     * 0 means not yet checked, 1 rooted and -1 not rooted. Once set it is never reset, so later
     * calls return the cached answer.
     */
    private static int rootStatus = 0;

    /**
     * 判断android系统是否已经root
     */
    public static boolean isRooted() {
        if (rootStatus == 0) {
            boolean isRoot = false;
            String tags = Build.TAGS;
            boolean testKeyRoot = tags != null && tags.contains("test-keys");
            if (testKeyRoot) {
                // testKeyRoot=true说明可能被root
                isRoot = true;
            } else {
                // 检测常见的su位置
                String filePaths[] = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                        "/data/local/su"};
                boolean pathRoot = false;
                for (String path : filePaths) {
                    File rootFile = new File(path);
                    if (rootFile.exists()) {
                        pathRoot = true;
                        break;
                    }
                }
                // The || short-circuits, so the su lookup process is started only when none of the
                // listed paths exists.
                if (pathRoot || hasSuCommand()) {
                    isRoot = true;
                }
            }

            rootStatus = isRoot ? 1 : -1;
        }
        return rootStatus == 1;
    }

    private static boolean hasSuCommand() {
        // Any output line from which counts as found. Empty output, or any Throwable such as the
        // which binary being absent, gives false, and the process is destroyed in every case.
        boolean hasSu = true;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str == null) {
                hasSu = false;
            }
        } catch (Throwable e) {
            hasSu = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return hasSu;
    }
}
