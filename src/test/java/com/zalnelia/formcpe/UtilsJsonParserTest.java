/*
 * These tests pin UtilsJsonParser's behaviour. The list parser fills defaults and reverses the tag
 * order. It stops at an entry whose size is not numeric, and it gives an empty list for null. The
 * detail parser returns null unless the description, the download and a non-empty file are all
 * present.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.untils.UtilsJsonParser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsJsonParserTest {

    @Test
    public void listParsingFillsDefaultsOrdersTagsAndStopsAtANonNumericSize() throws Exception {
        // Four entries go in. The third has size "big", so parsing stops there, and both it and
        // the entry after it are dropped, which leaves 2.
        List<ModAddonCategoryModel> items = UtilsJsonParser.parserJsonModAddon(new JSONArray(
                "[{}, {\"id\": \"7\", \"tags\": \"armor,other\"}, {\"title\": \"bad\", \"size\": \"big\"}, {\"title\": \"after\"}]"), null);
        assertEquals(2, items.size());
        ModAddonCategoryModel empty = items.get(0);
        // Concatenating a null would print "null", so this proves that missing strings become
        // empty strings, missing numbers become 0 and missing tags become an empty list.
        assertEquals("0||||||0|0|[]", empty.getId() + "|" + empty.getTitle() + "|" + empty.getDescr() + "|" + empty.getImageUrl()
                + "|" + empty.getVersions() + "|" + empty.getTmpJsonUrl() + "|" + empty.getSize() + "|" + empty.getCost() + "|" + empty.getTag());
        assertEquals(7, items.get(1).getId());
        // The comma-separated tags "armor,other" come back in reverse order as ["other", "armor"].
        assertEquals(Arrays.asList("other", "armor"), items.get(1).getTag());
        // A null array gives an empty list rather than null or an exception.
        assertEquals(0, UtilsJsonParser.parserJsonModAddon(null, null).size());
    }

    @Test
    public void detailNeedsItsDescriptionDownloadAndFile() throws Exception {
        // Each of the next four inputs lacks one required key or has an empty file, and each must
        // give null.
        assertNull(UtilsJsonParser.parserJsonModAddonDetail(null));
        assertNull(UtilsJsonParser.parserJsonModAddonDetail(new JSONObject("{\"html_descr\": \"d\", \"html_download\": \"w\"}")));
        assertNull(UtilsJsonParser.parserJsonModAddonDetail(new JSONObject("{\"html_descr\": \"d\", \"file\": \"f\"}")));
        assertNull(UtilsJsonParser.parserJsonModAddonDetail(new JSONObject("{\"html_download\": \"w\", \"file\": \"f\"}")));
        assertNull(UtilsJsonParser.parserJsonModAddonDetail(new JSONObject("{\"html_descr\": \"d\", \"html_download\": \"w\", \"file\": \"\"}")));
        // With all three keys present and a non-empty file, the file value becomes the model's
        // url.
        assertEquals("f", UtilsJsonParser.parserJsonModAddonDetail(
                new JSONObject("{\"html_descr\": \"d\", \"html_download\": \"w\", \"file\": \"f\"}")).getUrlFile());
    }
}
