/*
 * Topic post data with publisher, content, image, type and share link, plus up, down, share and
 * comment counts; it extends the empty BaseMode.
 */
package com.cynovan.psywindow.android.modle.topic;

import com.cynovan.psywindow.android.modle.BaseMode;

public class TopicInfo extends BaseMode{

    public int publishUser;

    public String publishName;

    public String publishHeadImg;

    public String content;

    public long createTime;

    public int upNum;

    public int shareNum;

    public int downNum;

    public int id;

    public String img;

    public int commentNum;

    public int type;

    public String shareUrl;
}
