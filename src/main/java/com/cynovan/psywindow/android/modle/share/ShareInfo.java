/*
 * Data for sharing one item: URL, text, image URL and title.
 */
package com.cynovan.psywindow.android.modle.share;

public class ShareInfo {
    public String shareUrl;
    public String shareText;
    public String imageUrl;
    public String shareTitle;
    public int id;
}
