package com.netease.game.common.picturecrop;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

public interface IImageList extends Parcelable {

    /**
     * Opens the list.
     *
     * @param cr
     */
    public void open(ContentResolver cr);

    /**
     * Gets the number of images in the list.
     *
     * @return the number of images
     */
    public int getCount();

    /**
     * Checks whether the list is empty
     *
     * @return whether the list is empty
     */
    public boolean isEmpty();

    /**
     * Closes the list
     */
    public void close();

    /**
     * Gets the index of a specified image in the list.
     *
     * @param image
     * @return the index of the image
     */
    public int getImageIndex(IImage image);

    /**
     * Gets a specified IImage
     *
     * @param index The index of the IImage
     * @return The IImage specified by index
     */
    public IImage getImageAt(int index);

    /**
     * Gets a IImage specified by its content URI
     *
     * @param uri The content URI of the image.
     * @return The image, null if not found
     */
    public IImage getImageForUri(Uri uri);

    /**
     * Removes a specified image.
     *
     * @param image The image to be removed.
     * @return whether the image was removed successfully
     */
    public boolean removeImage(IImage image);

    /**
     * Removes a specified image.
     *
     * @param index The index of the image to be removed.
     * @return whether the image was removed successfully
     */
    public boolean removeImageAt(int index);

    /**
     * Deactivates the images.
     */
    public void deactivate();

    /**
     * Checks the existence of a thumbnail.
     *
     * @param index the index of the thumbnail to be checked
     */
    public void checkThumbnail(int index) throws IOException;

    /**
     * Gets the bucket ids of this list.
     *
     * @return the bucket ids
     */
    public HashMap<String, String> getBucketIds();
}
