// Replacement for TakePhoto 4 (org.devio.takephoto), which no registry serves: one image taken or picked.
package org.devio.takephoto.model;

/**
 * Only the original path is kept; TakePhoto's TImage also has a compressed path.
 */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
