/*
 * Common device and version fields, inherited by several request models.
 */
package com.cynovan.psywindow.android.modle;

public class BaseRequest {
    public String device;
    public String version;
}
