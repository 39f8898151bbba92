/*
 * Only names the two choices and carries no data or behaviour of its own.
 */
package com.evtanix.plat.android.hxdialog.base;

/**
 * What the dialog queue does after a dialog closes: go on with the next (RESUME) or hold (PAUSE).
 */
public enum DismissTag {
    RESUME,
    PAUSE
}
