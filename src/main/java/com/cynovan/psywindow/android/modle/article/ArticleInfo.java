/*
 * Article data record. UserInfoMannage stores lists of it as JSON keyed by these field names, so
 * renaming a field loses that value in data saved earlier.
 */
package com.cynovan.psywindow.android.modle.article;

public class ArticleInfo  {

    public int id;

    public String title;

    public String categoryName;

    public String sourceAuthor;

    public String mainImg;

    public int likeNum;

    public int shareNum;

    public String content;

    public int journalId;

    public String journalName;

    public long modifyTime;

    public boolean isLike;

    public String shareUrl;

    public int section;

    public String sourceName;

    public int type;
}
