/*
 * Callback pair for a request: onSucceed gets the Response, and onFailed gets the exception and
 * the response code.
 */
package com.tordaVia.app.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {
	
	void onSucceed(int what, Response<T> response);

	void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
