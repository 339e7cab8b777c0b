/*
 * Request carrying a topicId and an up flag, plus device and version.
 */
package com.cynovan.psywindow.android.modle.topic;

import com.cynovan.psywindow.android.modle.BaseRequest;

public class CaiRequest extends  BaseRequest {
    public int topicId;

    public boolean up;
}
