/*
 * Gson exclusion rule that skips any field carrying @Ignore, found by comparing each annotation's
 * type with Ignore; whole classes are never skipped.
 */
package com.miralix.yaoweblibrary.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

public class IgnoreStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        java.util.Collection<Annotation> annotations = f.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == Ignore.class) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
