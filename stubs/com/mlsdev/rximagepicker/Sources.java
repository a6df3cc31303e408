package com.mlsdev.rximagepicker;

/**
 * Stand-in for the image-picker library (not served): where an image is picked from.
 */
public enum Sources {
    CAMERA, GALLERY;

    /** The code sent to HiddenActivity as "image_source". */
    public int code() {
        return ordinal();
    }
}
