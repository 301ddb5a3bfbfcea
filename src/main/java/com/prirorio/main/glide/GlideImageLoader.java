package com.prirorio.main.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ticket images from their URLs with Glide.
 */
public final class GlideImageLoader
{
    private GlideImageLoader()
    {
    }

    /**
     * Purpose: Loads the image at imageUrl into the view, showing the placeholder while it loads and if it fails
     */
    public static void loadNewTicketImage(Context context, String imageUrl, int placeholderResId, ImageView imageView)
    {
        // Handed to Glide as a Drawable: Glide's placeholder(int) needs appcompat's classes
        Drawable placeholder = context.getDrawable(placeholderResId);
        Glide.with(context).load(imageUrl).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
