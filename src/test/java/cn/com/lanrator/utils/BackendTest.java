package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;
import cn.com.lanrator.parser.BaseParser;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the backend stand-in on the proxy port and points the saved server at it as WhatActivity does. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	protected static final int PORT = Integer.getInteger("backend.port", 18765);
	protected Context context;
	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		context = RuntimeEnvironment.getApplication();
		SpUtil.getSharePerference(context).edit().putString("join_et_server1", "master.meeting.example")
				.putString("join_et_server1_port", "").commit();
		server = new BackendServer(PORT);
		server.start();
	}

	@After
	public void stopBackend() {
		server.stop();
		HttpUtil.clearMcuParames();
	}

	/** The code in the last SMS that the backend sends while send runs, as the phone's owner reads it. */
	protected static String smsCode(Runnable send) {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true));
		try {
			send.run();
		} finally {
			System.setOut(out);
		}
		String code = null;
		for (Matcher m = Pattern.compile("sms to \\S+: .* (\\d+)$", Pattern.MULTILINE).matcher(sent.toString()); m.find();) {
			code = m.group(1);
		}
		assertTrue("no SMS with a code was sent", code != null);
		return code;
	}

	protected Request request(int method, BaseParser<?> parser, String... keyValues) {
		Request request = new Request();
		request.context = context;
		request.requestUrl = method;
		request.jsonParser = parser;
		request.requestDataMap = new TreeMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			request.requestDataMap.put(keyValues[i], keyValues[i + 1]);
		}
		return request;
	}

	/** One SOA call as the fragments make it: the callback must have run exactly once when it returns. */
	protected Response call(int method, BaseParser<?> parser, String... keyValues) {
		final Response response = new Response();
		final int[] calls = new int[1];
		new SOAServiceUtils().getDataFromServer(request(method, parser, keyValues), new SOAServiceUtils.DataCallback<Object>() {
			@Override
			public void processData(Object obj, int status, String info) {
				calls[0]++;
				response.result = obj;
				response.status = status;
				response.info = info;
			}
		});
		assertEquals(1, calls[0]);
		return response;
	}
}
