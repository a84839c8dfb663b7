package com.calrinix.portail.model.file;

/**
 * What to download: the file's url, the name to save it under and its type, which gives the
 * directory and extension. Not read from JSON.
 */
public class FileDescriptor {

    private String url;
    private String name;
    private FileType type;

    public FileDescriptor(String url, String name, FileType type) {
        this.url = url;
        this.name = name;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public FileType getType() {
        return type;
    }
}
