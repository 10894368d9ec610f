/*
 * Replaces DexFile's native class listing with a walk of the test class path's folders, so a dex
 * scan under Robolectric sees every compiled test and app class.
 */
package com.miralix.xiaomailife;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Under Robolectric the app has no dex file for ARouter to scan for its generated route classes:
 * the native class list of a DexFile is given as the classes in the class-path folders.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        // Surefire puts the test class path in its own property when it forks; java.class.path is
        // the fallback, as in an IDE run.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> names = new ArrayList<>();
        for (String entry : classPath.split(File.pathSeparator)) {
            File folder = new File(entry);
            // Jar entries are skipped, so classes found only in jars are never listed.
            if (folder.isDirectory()) {
                collect(folder, "", names);
            }
        }
        return names.toArray(new String[0]);
    }

    private static void collect(File folder, String prefix, List<String> names) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                // Drops the six-character .class suffix: folder a, folder b and file C.class give
                // a.b.C; nested classes keep their dollar-sign names.
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
