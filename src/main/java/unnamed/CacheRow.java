/*
 * Mutable holder for one cached row: an int id and int expires plus string key, data and head,
 * each set and read through plain accessors that do no checking or conversion.
 */
package unnamed;

public class CacheRow {
    public int id;
    public String key;
    public String data;
    public int expires;
    public String head;

    public void setExpires(int expires){
        this.expires = expires;
    }
    public void setId(int id){
        this.id = id;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return key;
    }
    public int getId() {
        return id;
    }
    public String getData() {
        return data;
    }
    public int getExpires() {
        return expires;
    }
    public String getHead() {
        return head;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setHead(String head) {
        this.head = head;
    }
}
