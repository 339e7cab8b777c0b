/*
 * Data record for one comment on a topic, with publisher, content, up and down counts, and create
 * time.
 */
package com.cynovan.psywindow.android.modle.topic;

public class TopicCommentInfo {

    public int topicId;

    public int publishUser;

    public String publishName;

    public int id;

    public String publishHeadImg;

    public String content;

    public int upNum;

    public int downNum;

    public long createTime;
}
