/*
 * Converts a server response body into one typed object, with one subclass for each kind of
 * request.
 */
package cn.com.lanrator.parser;

import org.json.JSONException;

public abstract class BaseParser<T> {
	public abstract T parseJSON(String json) throws JSONException;
}
