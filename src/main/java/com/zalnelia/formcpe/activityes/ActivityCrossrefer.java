package com.zalnelia.formcpe.activityes;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages of the cross-promoted apps that AppInstallingReceiver looks for.
 */
public class ActivityCrossrefer {
    public static List<String> packageNames = new ArrayList<>();
}
