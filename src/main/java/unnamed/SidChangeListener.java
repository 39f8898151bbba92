/*
 * Each callback receives the old value first, then the new one.
 */
package unnamed;

/**
 * Told when the signed-in user (session id) or its name changes.
 */
public interface SidChangeListener {
    void onSidChanged(String oldSid, String newSid);

    void onNameChanged(String oldName, String newName);
}
