/*
 * HTML sections and the file link for one entry. UtilsJsonParser.parserJsonModAddonDetail builds
 * one only when the description, download HTML and file are all non-empty.
 */
package com.zalnelia.formcpe.models;

public class ModAddonDetailModel {
    private String htmlDescr;
    /**
     * The constructor does not set this, so it stays null until setSize is called.
     */
    private String mSize;
    private String htmlRecipe;
    private String htmlDownload;
    private String urlFile;

    public ModAddonDetailModel(String htmlDescr, String htmlRecipe, String htmlDownload, String file) {
        this.htmlDescr = htmlDescr;
        this.htmlRecipe = htmlRecipe;
        this.htmlDownload = htmlDownload;
        this.urlFile = file;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public String getUrlFile() {

        return urlFile;
    }
}
