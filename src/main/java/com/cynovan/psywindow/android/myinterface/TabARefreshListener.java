/*
 * An empty interface that declares no methods.
 */
package com.cynovan.psywindow.android.myinterface;

public interface TabARefreshListener {
}
