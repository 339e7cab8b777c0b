package com.cynovan.psywindow.android.modle;

/**
 *  basic model
 */
public class BaseMode {

}
