/*
 * A single callback that receives a configuration group as a raw, unparsed JSON string.
 */
package unnamed;

/**
 * Gets a group of the server's configuration as a JSON string.
 */
public interface GroupHandler {
    void onReceiveGroup(String groupString);
}
