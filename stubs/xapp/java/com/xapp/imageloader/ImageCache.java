// Stand-in for the base library com.xapp: ImageCache loads pictures into ImageViews with Glide.
package com.xapp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.xapp.utils.DisplayUtils;

public class ImageCache {

    /** Loads url (web address or file path); placeholderRes shows while loading and on error. */
    public static void display(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** The same, cropped to the view with corners rounded by radiusDp. */
    public static void display(String url, ImageView imageView, int placeholderRes, int radiusDp) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(radiusDp)))
                .into(imageView);
    }
}
