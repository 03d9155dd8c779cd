/*
 * LoadConfig reads each ConfigEntity field from the private "imm_config" preferences. A missing
 * key falls back to the value a new entity already holds. SaveConfig writes every field back under
 * the same key names, so a key renamed in one method must be renamed in the other.
 */
package com.gallelor.android.domain;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps ConfigEntity in its own preferences file.
 */
public class ConfigService {
	private static final String PREF_NAME = "imm_config";

	public static ConfigEntity LoadConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		ConfigEntity c = new ConfigEntity();
		// The entity's own field is the default, so on a first run with no saved keys, flow comes
		// back as 512 and previewSize as "640*480".
		c.agree_type = sp.getInt("agree_type", c.agree_type);
		c.flow = sp.getInt("flow", c.flow);
		c.frameRate = sp.getInt("frameRate", c.frameRate);
		c.previewSize = sp.getString("previewSize", c.previewSize);
		c.isAECEnable = sp.getInt("isAECEnable", c.isAECEnable);
		c.protocol = sp.getInt("protocol", c.protocol);
		c.protocolsend = sp.getInt("protocolsend", c.protocolsend);
		c.isupnet = sp.getBoolean("isupnet", c.isupnet);
		c.isdownnet = sp.getBoolean("isdownnet", c.isdownnet);
		c.isShowVideoInfo = sp.getBoolean("isShowVideoInfo", c.isShowVideoInfo);
		c.m_nickName = sp.getString("m_nickName", c.m_nickName);
		return c;
	}

	public static void SaveConfig(Context context, ConfigEntity c) {
		// commit writes synchronously on the calling thread, unlike apply, so the values are
		// stored once this returns.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
				.putInt("agree_type", c.agree_type)
				.putInt("flow", c.flow)
				.putInt("frameRate", c.frameRate)
				.putString("previewSize", c.previewSize)
				.putInt("isAECEnable", c.isAECEnable)
				.putInt("protocol", c.protocol)
				.putInt("protocolsend", c.protocolsend)
				.putBoolean("isupnet", c.isupnet)
				.putBoolean("isdownnet", c.isdownnet)
				.putBoolean("isShowVideoInfo", c.isShowVideoInfo)
				.putString("m_nickName", c.m_nickName)
				.commit();
	}
}
