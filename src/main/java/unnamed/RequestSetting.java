/*
 * Has one method taking a String map, so a lambda can implement it.
 */
package unnamed;

import java.util.Map;

/**
 * The params a request sends: in the query of a GET, else as a form body when it has no body.
 */
public interface RequestSetting {
    void setParams(Map<String, String> params);
}
