/*
 * Stand-in for youth Banner 1.4's ImageLoader (com.youth.banner), which no registry serves.
 * The banner asks it for one image view a page and has it show that page's image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
