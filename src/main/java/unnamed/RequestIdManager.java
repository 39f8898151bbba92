/*
 * Maps ids 1 through 256 to clients. All three methods lock the class, so the map stays consistent
 * across threads.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;

import java.util.HashMap;

/**
 * Gives each NetworkClient an instance id; a reply sent under that id goes back to the client.
 */
public class RequestIdManager {
    public static final int FIRST_ID = 1;
    public static final int MAX_IDS = 256;
    public static final HashMap<Integer, NetworkClient> clients = new HashMap<>();

    /** The client's id, or the lowest free one; QueueFullException when all MAX_IDS are taken. */
    public static synchronized int getInstanceId(NetworkClient client) throws QueueFullException {
        Integer free = null;
        // The scan runs to the end even after a free id turns up, so a client that already holds a
        // higher id gets it back rather than a second one. Example: 1 and 3 held by others, 2
        // free, gives 2.
        for (int id = FIRST_ID; id < FIRST_ID + MAX_IDS; id++) {
            NetworkClient holder = clients.get(id);
            if (holder == client) {
                return id;
            }
            if (holder == null && free == null) {
                free = id;
            }
        }
        if (free == null) {
            throw new QueueFullException();
        }
        clients.put(free, client);
        return free;
    }

    public static synchronized void releaseInstanceId(NetworkClient client) {
        // getInstanceId gives a client at most one id, so removing the first match frees it for
        // another client.
        clients.values().remove(client);
    }

    public static synchronized NetworkClient getClient(int instanceId) {
        return clients.get(instanceId);
    }
}
