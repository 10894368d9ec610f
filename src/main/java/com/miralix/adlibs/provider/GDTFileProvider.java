/*
 * Subclasses the support-library FileProvider without overriding or adding anything.
 */
package com.miralix.adlibs.provider;

import android.support.v4.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
