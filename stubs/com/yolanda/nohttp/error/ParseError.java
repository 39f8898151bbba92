// Stand-in for the NoHttp library's parse error (NoHttp is not served by any registry).
package com.yolanda.nohttp.error;

public class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
