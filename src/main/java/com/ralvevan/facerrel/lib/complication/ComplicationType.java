package com.ralvevan.facerrel.lib.complication;

/**
 * ComplicationType describes the Complication data types used by a Complication.
 */
public interface ComplicationType {

    /**
     * @return array of data types (using Complication Types) supported by the Complication.
     */
    public int[] getSupportedTypes();

    /**
     * @return primary supported data type.
     */
    public int getPrimaryType();
}
