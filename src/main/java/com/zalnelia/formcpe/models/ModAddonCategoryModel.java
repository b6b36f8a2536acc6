/*
 * One catalogue entry, created by UtilsJsonParser.parserJsonModAddon for each element of a list
 * array. The constructor takes image before versions and title after descr, so its argument order
 * differs from the field order. The parser passes empty strings, zero and an empty tag list for
 * absent keys, so the fields are never null when the model comes from there.
 */
package com.zalnelia.formcpe.models;

import java.util.List;

public class ModAddonCategoryModel {
    private int id;
    private String title;
    private String descr;
    private String versions;
    private String imageUrl;
    /**
     * Read with getLong from "size"; there is no setter, so it is fixed after construction.
     */
    private long mSize;
    private int mCost;
    /**
     * Holds only the fixed category words the parser matched, in the parser's check order.
     */
    private List<String> tags;
    /**
     * Comes from the "tmp_json" key.
     */
    private String tmpJsonUrl;


    public ModAddonCategoryModel(int id, String image, String versions, String descr, String title, String tmp_json, long size, int cost, List<String> tagsList) {

        this.id = id;
        this.imageUrl = image;
        this.versions = versions;
        this.descr = descr;
        this.title = title;
        this.tmpJsonUrl = tmp_json;
        this.mSize = size;
        this.mCost = cost;
        this.tags = tagsList;
    }

    /**
     * getters and setters
     */
    public long getSize() {
        return mSize;
    }

    public int getId() {
        return id;
    }

    public String getTmpJsonUrl() {
        return tmpJsonUrl;
    }

    public void setTmpJsonUrl(String tmpJsonUrl) {
        this.tmpJsonUrl = tmpJsonUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCost() {
        return mCost;
    }

    /**
     * Returns the list object held by the model, so a caller that changes it changes the model.
     */
    public List<String> getTag() {
        return tags;
    }
}
