/*
 * Shows one ticket image filling the view: newInstance stores the URL in the fragment's arguments
 * so it is kept if the fragment is recreated, and onCreateView reads it back and hands it to
 * GlideImageLoader with the no-image placeholder.
 */
package com.prirorio.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prirorio.lottery.R;
import com.prirorio.main.glide.GlideImageLoader;

/**
 * Shows a ticket's image full size, over the list.
 */
public class ImagePreview extends Fragment
{
    private static final String ARG_IMAGE_URL = "image_url";

    /**
     * Build previews through this method: requireArguments in onCreateView throws when the
     * fragment was made without arguments.
     */
    public static ImagePreview newInstance(String imageUrl)
    {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_IMAGE_URL, imageUrl);
        ImagePreview preview = new ImagePreview();
        preview.setArguments(arguments);
        return preview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ImageView imageView = new ImageView(inflater.getContext());
        // FIT_CENTER scales the whole image to fit inside the view and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(getResources().getColor(R.color.preview_background, null));

        // Glide shows the placeholder for a missing (null) URL too
        GlideImageLoader.loadNewTicketImage(inflater.getContext(), requireArguments().getString(ARG_IMAGE_URL), R.drawable.no_image_available, imageView);
        return imageView;
    }
}
