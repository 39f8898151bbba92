/*
 * Has one method, so a listener can be written as a lambda.
 */
package unnamed;

import com.evtanix.service.push.entity.PushMessage;

/**
 * Gets the messages that the push service delivers.
 */
public interface PushListener {
    boolean onPushReceived(PushMessage message);
}
