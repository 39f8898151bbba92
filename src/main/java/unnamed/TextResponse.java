/*
 * Holds a notice reply's id and content as public fields with getters. Until set, they read 0 and
 * null.
 */
package unnamed;

/**
 * A text reply: a notice id and its content.
 */
public class TextResponse implements ResponseStruct {
    public int id;
    public String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
