// Stand-in for the NoHttp library's request methods (NoHttp is not served by any registry).
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
