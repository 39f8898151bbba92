/*
 * A news parse result whose content is a map of string keys to values.
 */
package unnamed;

import java.util.Map;

/**
 * A parsed news answer as a map.
 */
public class NewsMapResult extends NewsResult {
    public Map<String, Object> data;

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
