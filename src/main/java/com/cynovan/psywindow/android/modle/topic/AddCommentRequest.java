/*
 * Comment request naming the target object and the member, plus device and version.
 */
package com.cynovan.psywindow.android.modle.topic;

import com.cynovan.psywindow.android.modle.BaseRequest;

public class AddCommentRequest extends  BaseRequest {
    public int objectId;
    public int memberId;
}
