/*
 * Paged comment request for one topic. It declares page and size directly instead of inheriting
 * them from BaseListRequest.
 */
package com.cynovan.psywindow.android.modle.topic;

import com.cynovan.psywindow.android.modle.BaseRequest;

public class TopicCommentListRequest  extends BaseRequest {

    public int page;

    public int size;

    public int topicId;
}
