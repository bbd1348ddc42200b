/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.system;

/** A function: an Ant pattern of URLs and an HTTP method ("*" for any). */
public class Function {
	private String url;
	private String method;

	public String getURI() {
		return getURI(url, method);
	}

	/** "METHOD:/path", the query string left out. */
	public static String getURI(String url, String method) {
		int query = url.indexOf('?');
		return method + ":" + (query < 0 ? url : url.substring(0, query));
	}
}
