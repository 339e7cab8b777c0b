/*
 * Request for one article's detail by id on behalf of a member.
 */
package com.cynovan.psywindow.android.modle.topic;

public class ArticleDetialRequest {
    public int articleId;
    public int memberId;
}
