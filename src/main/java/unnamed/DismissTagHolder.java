/*
 * A mutable box around one DismissTag. The public field and the getter/setter pair read and write
 * the same value, which may be null.
 */
package unnamed;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * The tag a dialog will report when it closes.
 */
public class DismissTagHolder {
    public DismissTag dismissTag;

    public DismissTagHolder(DismissTag dismissTag) {
        this.dismissTag = dismissTag;
    }

    public DismissTag getDismissTag() {
        return dismissTag;
    }

    public void setDismissTag(DismissTag dismissTag) {
        this.dismissTag = dismissTag;
    }
}
