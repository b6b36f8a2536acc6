/*
 * Shared keys, two view-type codes and one resource id for classes that implement or reference
 * this interface. MOD_TITLE_TAB holds an int id from R, not the text itself.
 */
package com.zalnelia.formcpe.interfaces;

import com.zalnelia.formcpe.R;

public interface Constants {

    String TAG_NAME= "NAME";
    String TAG_DESCRIPTION= "tag_description";
    String TAG_FILE_DOWNLOAD_URL= "FILE_DOWNLOAD_URL";
    String TAG_SIZE= "tag_size";
    String TAG_TMP_JSON= "TMP_JSON";
    String TAG_URL_IMAGE= "TAG_URL_IMAGE";

    int VIEW_TYPE_NORMAL = 0;
    int VIEW_TYPE_NATIVE = 1;
    int MOD_TITLE_TAB = R.string.abc_action_bar_home_description;

}
