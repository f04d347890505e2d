package com.sydato.persistence;

import java.io.File;

/**
 * The files of a downloaded guide (images, cover), under one folder. Paths are relative to it; an
 * absolute path is taken as it is.
 */
public class GuideBundle {

    private final File root;

    public GuideBundle(File root) {
        this.root = root;
    }

    public File getFile(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(root, path);
    }

    /**
     * The image file to show for the path; the bundle keeps its images at display size already.
     */
    public File makeScaledBitmapFile(String path) {
        return getFile(path == null ? "" : path);
    }
}
