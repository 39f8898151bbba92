/*
 * Holds constants only: the three config keys and the five purchase type codes, with no behaviour.
 */
package com.evtanix.android.component;

/**
 * The purchase description of a special tech: the data ids of its config and its purchase types.
 */
public class TejiBuyDescriptionDialog {
    /** Title, description and purchase type of the config. */
    public static final int[] dataIDS = new int[] {34300, 34301, 34302};
    /**
     * These are the purchase type codes, one of which the config entry under dataIDS[2] holds.
     */
    public static final int ONESENDSMS = 1;
    public static final int TWOSENDSMS = 2;
    public static final int THREESENDSMS = 3;
    public static final int GOTOJINGDOU = 4;
    public static final int URLBUY = 5;
}
