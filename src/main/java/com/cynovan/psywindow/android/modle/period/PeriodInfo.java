/*
 * Data record with id, name, status, and create and modify times.
 */
package com.cynovan.psywindow.android.modle.period;

public class PeriodInfo {
    public int id;

    public long modifyTime;

    public long createTime;

    public String name;

    public int status;
}
