/*
 * Plain data record for an article item with title, description, type, content and sort order.
 */
package com.cynovan.psywindow.android.modle.article;

public class ArticleItem {

    public int id;

    public String title;

    public String description;

    public String typeName;

    public int type;

    public String content;

    public String sortOrder;
}
