/*
 * A RuntimeParam subclass that adds nothing but a constructor passing the value type and value on.
 */
package unnamed;

/**
 * A param that carries an object to a page.
 */
public class ObjectParam extends RuntimeParam {
    public ObjectParam(int valueType, Object value) {
        super(valueType, value);
    }
}
