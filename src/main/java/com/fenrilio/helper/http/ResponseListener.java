/*
 * A base callback for requests; each hook is an empty default that subclasses may override, and
 * each may throw.
 */
package com.fenrilio.helper.http;

public class ResponseListener<T> {
	
	public void onStart() throws Exception{
		
	}
	
	public void onSuccess(T t) throws Exception {
		
	}
	
	public void onFail( ) throws Exception{
		
	}
	
	public void onEnd( ) throws Exception{
		
	}
}
