/*
 * Converts server JSON into the model classes: a list array becomes ModAddonCategoryModel objects,
 * and one detail object becomes a ModAddonDetailModel or null. Absent keys fall back to empty
 * strings, zero or an empty tag list instead of causing a failure. The list parser stops at the
 * first exception and returns what it has built so far. The detail parser returns null unless the
 * required fields are present.
 */
package com.zalnelia.formcpe.untils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnelia.formcpe.interfaces.JsonConstants;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.models.ModAddonDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsJsonParser implements JsonConstants {

    /**
     * this method return arraylist of ModAddonCategoryModel by given json
     *
     * @param jsonArray - json
     * @return -  arrayList of ModAddonCategoryModel
     */
    public static List<ModAddonCategoryModel> parserJsonModAddon(
            JSONArray jsonArray, Context context) {
        // Created before the try, so callers always get a non-null list, which is empty for a null
        // or empty array.
        List<ModAddonCategoryModel> modAddonCategoryModelList = new ArrayList<>();

        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String urlImage = "";
                    String descr = "";
                    String tmpJsonUrl = "";
                    String version = "";
                    String title = "";
                    List<String> tags = new ArrayList<>();
                    int cost = 0;
                    long size = 0;
                    // Throws if the element is not an object. Because the catch sits outside the
                    // loop, earlier items are kept and later ones dropped: with five elements and
                    // a string third, the list holds two models.
                    JSONObject currentJson = jsonArray.getJSONObject(i);
                    // An absent id becomes 0, so several entries can share id 0.
                    int id = currentJson.has(JsonConstants.TAG_ID) ? currentJson.getInt(JsonConstants.TAG_ID) : 0;
                    if (currentJson.has(JsonConstants.TAG_IMAGE)) {
                        urlImage = currentJson.getString(JsonConstants.TAG_IMAGE);
                    }
                    if (currentJson.has(JsonConstants.TAG_VERSIONS)) {
                        version = currentJson.getString(JsonConstants.TAG_VERSIONS);
                    }
                    if (currentJson.has(JsonConstants.TAG_DESCRIPTION)) {
                        descr = currentJson.getString(JsonConstants.TAG_DESCRIPTION);
                    }
                    if (currentJson.has(JsonConstants.TAG_TITLE)) {
                        title = currentJson.getString(JsonConstants.TAG_TITLE);
                    }
                    if (currentJson.has(JsonConstants.TAG_TAGS)) {
                        // Matches substrings of the raw value, and the result follows this fixed
                        // order whatever the source order. For example, "armor,other" yields
                        // ["other", "armor"], an unknown word adds nothing, and "otherstuff" still
                        // adds "other".
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("other")) {
                            tags.add("other");
                        }
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("creatures")) {
                            tags.add("creatures");
                        }
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("weapons")) {
                            tags.add("weapons");
                        }
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("armor")) {
                            tags.add("armor");
                        }
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("vehicle")) {
                            tags.add("vehicle");
                        }
                        if (currentJson.getString(JsonConstants.TAG_TAGS).contains("houseandfurniture")) {
                            tags.add("houseandfurniture");
                        }

                    }
                    if (currentJson.has(JsonConstants.TAG_TEMP_JSON)) {
                        tmpJsonUrl = currentJson.getString(JsonConstants.TAG_TEMP_JSON);
                    }
                    if (currentJson.has(JsonConstants.TAG_SIZE)) {
                        // A non-numeric size throws, which ends the whole loop through the outer
                        // catch.
                        size = currentJson.getLong(JsonConstants.TAG_SIZE);
                    }
                    if (currentJson.has(JsonConstants.TAG_COST)) {
                        cost = currentJson.getInt(JsonConstants.TAG_COST);
                    }



                    // Arguments follow the constructor's order (image, versions, descr, title),
                    // not the order in which they were read.
                    modAddonCategoryModelList.add(new ModAddonCategoryModel(id,  urlImage, version, descr, title, tmpJsonUrl, size, cost, tags));

                }
            }
        } catch (Exception e) {
            // Any failure, including a bad element or a non-numeric field, is logged, and the
            // partial list is still returned below.
            e.printStackTrace();
        }
        return modAddonCategoryModelList;
    }



    public static ModAddonDetailModel parserJsonModAddonDetail(JSONObject jsonObject) {
        String htmlDescr = "";
        String htmlRecipe = "";
        String htmlDownload = "";
        String urlFile = "";
        // Stays null for null input, for a JSON error, or when a required field is missing.
        ModAddonDetailModel modAddonDetailModel = null;
        if (jsonObject != null ) {

            try {
                if (jsonObject.has(JsonConstants.TAG_HTML_DESCR)) {
                    htmlDescr = jsonObject.getString(JsonConstants.TAG_HTML_DESCR);
                }
                if (jsonObject.has(JsonConstants.TAG_HTML_RECIPE)) {
                    htmlRecipe = jsonObject.getString(JsonConstants.TAG_HTML_RECIPE);
                }
                if (jsonObject.has(JsonConstants.TAG_HTML_DOWNLOAD)) {
                    htmlDownload = jsonObject.getString(JsonConstants.TAG_HTML_DOWNLOAD);
                }

                if (jsonObject.has(JsonConstants.TAG_FILE)) {
                    urlFile = jsonObject.getString(JsonConstants.TAG_FILE);
                }
                // The recipe is optional. An object with html_descr, html_download and file but no
                // html_recipe gives a model whose recipe is "", while a missing or empty file
                // gives null; TextUtils.isEmpty counts both null and "" as empty.
                if ( !TextUtils.isEmpty(htmlDescr) && !TextUtils.isEmpty(htmlDownload) && !TextUtils.isEmpty(urlFile)) {
                    modAddonDetailModel = new ModAddonDetailModel(htmlDescr, htmlRecipe, htmlDownload, urlFile);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modAddonDetailModel;
    }

}
