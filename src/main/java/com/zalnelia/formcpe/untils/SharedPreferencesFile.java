/*
 * Opens one private preferences file, named by APP_SHARED_PREFS, and caches it in a static field.
 */
package com.zalnelia.formcpe.untils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFile {

    private static final String APP_SHARED_PREFS = "SharedPreferencesFile";
    private static SharedPreferences sPref;

    public static void initSharedPreferences(Context context){

        // Only the first call opens the file; later calls keep it whatever context they pass.
        if (sPref == null) {
            sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        }
    }
}
