/*
 * FileProvider subclass for the web view's camera and crop files, whose authority is derived from
 * the app's package name.
 */
package com.miralix.yaoweblibrary.provider;

import android.content.Context;
import android.support.v4.content.FileProvider;

/**
 * Shares the web view's camera and crop files (res/xml/yaoweb_file_paths.xml) with the camera and
 * file-chooser apps, under its own authority so it does not clash with other FileProviders.
 */
public class YaoWebFileProvider extends FileProvider {

    /**
     * The authority declared for this provider in the manifest.
     */
    public static String getFileProviderName(Context context) {
        // For package com.example.app this yields com.example.app.yaoweb.fileprovider, so the
        // manifest entry must be built the same way.
        return context.getPackageName() + ".yaoweb.fileprovider";
    }
}
