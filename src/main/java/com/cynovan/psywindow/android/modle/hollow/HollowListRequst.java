/*
 * Paged list request narrowed to one member by memberId.
 */
package com.cynovan.psywindow.android.modle.hollow;

import com.cynovan.psywindow.android.modle.BaseListRequest;

public class HollowListRequst extends BaseListRequest{
    public int memberId;
}
