/*
 * Data record for one hollow post. It holds content, publisher details, image, share link and
 * status, plus share, up, down and comment counts.
 */
package com.cynovan.psywindow.android.modle.hollow;

public class HollowInfo {

    public int id;

    public String title;

    public String content;

    public int publishUser;

    public long createTime;

    public String publisherName;

    public String publisherHeadImg;

    public String img;

    public int shareNum;

    public int upNum;

    public int downNum;

    public int commentNum;

    public int status;

    public String shareUrl;
}
