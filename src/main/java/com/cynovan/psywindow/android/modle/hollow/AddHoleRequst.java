/*
 * Request for adding a hole entry, with member, status, title and content plus the inherited
 * device and version.
 */
package com.cynovan.psywindow.android.modle.hollow;

import com.cynovan.psywindow.android.modle.BaseRequest;

public class AddHoleRequst extends BaseRequest {
    public int memberId;

    public int status;

    public String title;

    public String content;
}
