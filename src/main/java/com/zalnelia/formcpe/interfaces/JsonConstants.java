/*
 * Key names that UtilsJsonParser reads from server JSON; UtilsJsonParser implements this
 * interface. TITLE and TAG_TITLE have the same value, so either one reads the same field.
 */
package com.zalnelia.formcpe.interfaces;

public interface JsonConstants {

    String TAG_ID = "id";
    String TITLE = "title";
    String TAG_IMAGE = "image";
    String TAG_VERSIONS = "versions";
    /**
     * This key is "descr", unlike Constants.TAG_DESCRIPTION, so a class that implements both
     * interfaces must qualify the name.
     */
    String TAG_DESCRIPTION = "descr";
    String TAG_TAGS = "tags";
    String TAG_RESOLUTION = "resolution";
    String TAG_SID = "sid";
    String TAG_TEMP_JSON = "tmp_json";
    String TAG_SIZE = "size";
    String TAG_COST = "cost";

    String TAG_PREVIEW = "preview";

    String TAG_HTML_DESCR = "html_descr";
    String TAG_HTML_RECIPE = "html_recipe";
    String TAG_HTML_DOWNLOAD = "html_download";
    String TAG_FILE = "file";
    String ICON = "icon";
    String HREF = "href";
    String TAG_NAME = "name";
    String TAG_DOWNLOADS = "downloads";
    String TAG_SCREENSHOTS = "screenshots";
    String TAG_TITLE = "title";
}
