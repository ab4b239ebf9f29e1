package com.py.python.oss;

/**
 * One video object of the bucket, such as "Python入门/10.函数.mp4".
 */
public class VideoEntry {

    private final String key;

    public VideoEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The last path segment of the key, for example "10.函数.mp4".
     */
    public String getFileName() {
        return key.substring(key.lastIndexOf('/') + 1);
    }

    /**
     * The file name without its extension, for example "10.函数".
     */
    public String getTitle() {
        String name = getFileName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
