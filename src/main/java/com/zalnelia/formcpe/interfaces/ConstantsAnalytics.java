/*
 * Analytics vocabulary: parameter keys, screen names used as event values, and event names.
 * UtilsAnalytics implements this interface, uses PARAM_NAME and PARAM_PATH in getWindowOpenMap,
 * and uses EVENT_CLICK_DOWNLOAD in sendEventClickDownload. The screen-name strings go out as plain
 * values, so changing their spelling changes the reported data.
 */
package com.zalnelia.formcpe.interfaces;

public interface ConstantsAnalytics  {
    // keys

    String PARAM_PATH = "path";
    String PARAM_NAME = "name";



    // values


    String ACTIVITY_MAIN = "Main";
    String ACTIVITY_ADDONS_DESCRIPTION = "Addons Description";
    String ACTIVITY_ADDONS_INSTRUCTION = "Addons Instruction";
    String ACTIVITY_ADDONS = "Addons";
    String ACTIVITY_MODS_DESCRIPTION = "Mods Description";
    String ACTIVITY_MODS_INSTRUCTION = "Mods Instruction";
    String ACTIVITY_MODS = "Mods";
    String ACTIVITY_SEEDS_DESCRIPTION = "Seeds Description";
    String ACTIVITY_SEEDS = "Seeds";
    String ACTIVITY_SKINS_DESCRIPTION = "Skins Description";
    String ACTIVITY_SKINS_INSTRUCTION = "Skins Instruction";
    String ACTIVITY_SKINS_CATEGORIES = "Skins Categories";
    String ACTIVITY_SKINS_ITEMS = "Skins Items";

    String ACTIVITY_MAPS_DESCRIPTION = "Maps Description";
    String ACTIVITY_MAPS_INSTRUCTION = "Maps Instruction";
    String ACTIVITY_MAPS = "Maps";

    String ACTIVITY_TEXTURES_DESCRIPTION = "Textures Description";
    String ACTIVITY_TEXTURES_INSTRUCTION = "Textures Instruction";
    String ACTIVITY_TEXTURES_SCREENSHOTS = "Textures Screenshots";
    String ACTIVITY_TEXTURES = "Textures";

    // events
    String EVENT_WINDOW_OPEN = "window.open";
    /**
     * Sent by UtilsAnalytics.sendEventClickDownload with a single "Window" parameter that names
     * the screen.
     */
    String EVENT_CLICK_DOWNLOAD = "click_download";

}
