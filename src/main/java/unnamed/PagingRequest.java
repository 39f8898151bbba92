package unnamed;

/**
 * A request split into pages of getPageSize items; setPage gives each page index its own callback.
 */
public interface PagingRequest<T> extends ParsableRequest<T>{
	/**
	 * get the number of data in one page.
	 * @return the size of each page
	 */
	int getPageSize();

	/**
	 * set a page of data together with its callback
	 * @param page - the page index.
	 * @param pageCallback - the callback for this page.
	 */
	void setPage(int page, ResponseCallback<T> pageCallback);

	/**
	 * get the page info handler.
	 * @return callback object of the page info.
	 */
	ResponseCallback<T> getPageInfo();

}
