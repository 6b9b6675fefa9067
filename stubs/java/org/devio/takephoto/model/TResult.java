// Replacement for TakePhoto 4 (org.devio.takephoto), which no registry serves: the images a take or pick returned.
package org.devio.takephoto.model;

import java.util.ArrayList;

/**
 * TakePhoto's TResult also has getImage for the first image; this stub has only getImages.
 */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
