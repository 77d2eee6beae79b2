/*
 * Holds the distinct codes Add 1, Edit 2, Delete 3, result code 11, and three string keys.
 */
package com.veldalin.pellerio.common;

public final class ListModify {
    public static final int Add = 1;
    public static final int Edit = 2;
    public static final int Delete = 3;
    public static final int RESULT_EDIT_LIST = 11;

    public static final String DATA = "DATA";
    public static final String TYPE = "TYPE";
    public static final String ID = "ID";
}
