/*
 * Encodes bytes as Base64 in one unbroken line, since NO_WRAP adds no newlines.
 */
package com.dorletec.imageedit;

import android.util.Base64;

public class Base64Util {

    /**
     * Base64编码, 不换行
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
