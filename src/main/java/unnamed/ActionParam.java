/*
 * Adds no behaviour to RuntimeParam. It marks the value type and value as belonging to an action
 * request.
 */
package unnamed;

/**
 * The param an action request carries to its page.
 */
public class ActionParam extends RuntimeParam {
    public ActionParam(int valueType, Object value) {
        super(valueType, value);
    }
}
