package com.zalnelia.formcpe.models;

/**
 * A downloaded file in the install list; size is in MB.
 */
public class InstallFilesModel {
    private String name;
    private double size;
    private String path;

    public InstallFilesModel(String name, double size, String path) {
        this.name = name;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public double getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
