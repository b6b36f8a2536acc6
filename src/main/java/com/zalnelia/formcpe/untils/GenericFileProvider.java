/*
 * Subclasses the support FileProvider without adding or overriding anything.
 */
package com.zalnelia.formcpe.untils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
