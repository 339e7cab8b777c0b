/*
 * Adds page and size paging fields to the common request fields.
 */
package com.cynovan.psywindow.android.modle;

public class BaseListRequest extends BaseRequest {
    public int size;
    public int page;
}
