package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for the TakePhoto library's picked image (the library is not served): the picked
 * image's original path and the path of its compressed copy.
 */
public class TImage implements Serializable {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
