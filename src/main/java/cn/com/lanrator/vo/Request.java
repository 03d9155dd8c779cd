package cn.com.lanrator.vo;

import android.content.Context;

import java.util.Map;

import cn.com.lanrator.parser.BaseParser;

public class Request {
	public Context context;
	// id of the string resource that holds the method path
	public int requestUrl;
	public Map<String, String> requestDataMap;
	public BaseParser<?> jsonParser;
	// host and port that override the saved server (SDK login before the server is saved)
	public String mMcuIpStr;
	public String mMcuPortStr;
	// an absolute URL (GET)
	public String mStrRequestUrl;
}
