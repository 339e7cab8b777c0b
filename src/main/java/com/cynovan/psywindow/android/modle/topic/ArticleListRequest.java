/*
 * Paged article list request filtered by a string category id and by member.
 */
package com.cynovan.psywindow.android.modle.topic;

import com.cynovan.psywindow.android.modle.BaseListRequest;

public class ArticleListRequest extends BaseListRequest{

    public String categoryId;

    public int memberId;
}
