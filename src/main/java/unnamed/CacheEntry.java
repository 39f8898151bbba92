/*
 * A mutable bean for one cached answer. Its fields are public as well as behind setters, so both
 * routes change the same state.
 */
package unnamed;

/**
 * A cached answer: its key, headers, body and the time it stays fresh until.
 */
public class CacheEntry {
    public int id;
    public String key;
    public String head;
    public byte[] data;
    /**
     * Held as a long here, while CacheOpenHelper declares local_expires as a TEXT column.
     */
    public long localExpires;

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead() {
        return head;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setLocalExpires(long localExpires) {
        this.localExpires = localExpires;
    }

    public long getLocalExpires() {
        return localExpires;
    }
}
