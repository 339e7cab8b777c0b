/*
 * Data for a sliding menu entry: icon, name and an isNew flag kept as an int.
 */
package com.cynovan.psywindow.android.modle.slidingmeun;

public class SlidingMenuInfo {
    public int icon;
    public String name;
    public int isNew;
}
