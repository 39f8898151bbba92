// Stand-in for the NoHttp library's synchronous executor (NoHttp is not served by any registry):
// it hands each request on to the project's RequestExecutor over NoHttp's cache.
package com.yolanda.nohttp.rest;

import unnamed.ByteArrayPool;
import unnamed.NoHttp;
import unnamed.ParsableRequest;
import unnamed.RequestExecutor;
import unnamed.Response;

public enum SyncRequestExecutor {
    INSTANCE;

    public <T> Response<T> execute(ParsableRequest<T> request) {
        return new RequestExecutor(NoHttp.getCache(), new ByteArrayPool()).performRequest(request);
    }
}
