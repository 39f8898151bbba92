/*
 * Keeps one shared list of received push items, filled in arrival order.
 */
package unnamed;

import com.evtanix.android.component.push.PushMessageList;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages received in this run, newest last; each gets its place in the list as message id.
 */
public class PushMessageCenter {
    public static final PushMessageCenter instance = new PushMessageCenter();

    public final List<PushMessageList.PushItem> messages = new ArrayList<>();

    public static PushMessageCenter getInstance() {
        return instance;
    }

    public synchronized void addMessage(PushMessageList.PushItem item, boolean isNew) {
        // Ids are 1-based positions: the first item gets 1, the third gets 3. The lock keeps two
        // adds from taking the same id.
        item.messageId = messages.size() + 1;
        messages.add(item);
    }
}
