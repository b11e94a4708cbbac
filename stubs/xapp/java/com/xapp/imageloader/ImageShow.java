// Stand-in for the base library com.xapp: ImageShow loads a picture for full-size viewing with Glide.
package com.xapp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageShow {

    /** The whole picture, scaled as the ImageView's scale type says. */
    public static void displayItem(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
