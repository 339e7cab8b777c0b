/*
 * Data for one list item: an id, an int icon and a name.
 */
package com.cynovan.psywindow.android.modle.find;

public class FindItem {
    public int id;
    public int itemIcon;
    public String itemName;
}
