package unnamed;

/**
 * 进行网络请求处理
 */
public interface RequestTask<T> {
	/**
	 * The listener set here is the task's callback; getData returns the same result type T that
	 * getResponse wraps.
	 */
	void setListener(ResponseListener listener);
	/**
     * Returns the request implementation used to obtain this task.
     */
    RequestConfig getRequest();

    /**
     * Returns the response of this request.
     */
    Response<T> getResponse();
    
    /**
     * 任务执行结果
     * @return
     */
    T getData();
}
