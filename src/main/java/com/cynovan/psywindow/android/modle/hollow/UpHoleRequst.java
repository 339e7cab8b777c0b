/*
 * Request naming a hole by holeId and the member acting on it.
 */
package com.cynovan.psywindow.android.modle.hollow;

public class UpHoleRequst {
    public int holeId;

    public int memberId;
}
