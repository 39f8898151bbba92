/*
 * The type and value are fixed at construction. params and extras are separate holders: params is
 * a replaceable array, and extras is a map that getExtraValue reads, giving null for a missing
 * key.
 */
package unnamed;

import java.util.HashMap;

/**
 * A value handed to a page with its type; extra values ride along by key.
 */
public class RuntimeParam {
    public final int valueType;
    public final Object value;
    public final HashMap<String, Object> extras = new HashMap<>();
    public Object[] params;

    public RuntimeParam(int valueType, Object value) {
        this.valueType = valueType;
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }

    /** Values that go with the param, such as a page's URL and title. */
    public void setParams(Object[] params) {
        this.params = params;
    }

    public Object getExtraValue(String key) {
        return extras.get(key);
    }
}
