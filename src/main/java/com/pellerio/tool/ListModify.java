/*
 * Constants for list edits: operation codes 1 to 3, a result code, and keys for id, data and type.
 */
package com.pellerio.tool;

public final class ListModify {
    public static final int Add = 1;
    public static final int Edit = 2;
    public static final int Delete = 3;
    public static final int RESULT_EDIT_LIST = 11;

    public static final String ID = "ID";
    public static final String DATA = "DATA";
    public static final String TYPE = "TYPE";
}
