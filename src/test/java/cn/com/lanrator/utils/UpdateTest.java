/*
 * Checks the update path and a direct dbcall request against the running backend. The first test
 * resolves the test host, reads the update info, downloads the named APK while a ProgressDialog
 * tracks progress, and then stops the server to see the host check fail. The second test writes
 * mcu_ip to shared preferences, builds a request and sends it straight through HttpUtil.onGetData.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.NVRDbcallGetUserListParser;
import cn.com.lanrator.vo.NVRDBCALLUserInfo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.UpdateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Test;

public class UpdateTest extends BackendTest {

	@Test
	public void updateInfoNamesAnApkThatDownloads() throws Exception {
		assertTrue(UpdateUtil.testDNS(context.getString(R.string.imm_apk_downlaod_host_test)));
		UpdateInfo info = UpdateUtil.getUpdateInfo(context.getString(R.string.imm_server_update));
		assertEquals("1", info.getVersion());
		assertEquals("http://master.meeting.example/apk/ActiveMeeting7.apk", info.getUrl());
		ProgressDialog pd = new ProgressDialog(context);
		File apk = UpdateUtil.getDownFile(info.getUrl(), File.createTempFile("update", ".apk").getPath(), pd);
		// The progress the dialog reached must equal the downloaded file's length in bytes.
		assertEquals(apk.length(), pd.getProgress());
		// Opening the file as a zip archive checks that a whole APK arrived, since an APK is a zip
		// file.
		new ZipFile(apk).close();
		server.stop();
		assertFalse(UpdateUtil.testDNS(context.getString(R.string.imm_apk_downlaod_host_test)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void nvrUsersComeFromTheDbcallAddressTheMcuSent() {
		SpUtil.getSharePerference(context).edit().putString("mcu_ip", "master.meeting.example").commit();
		Request request = request(0, new NVRDbcallGetUserListParser(), "data", "{\"method\":14015,\"roomID\":1276,\"uid\":1}");
		// The URL holds two dbcall addresses joined by a semicolon, the first with host
		// CONST_SERVER. The mcu_ip preference is written before the call, and two users must come
		// back.
		request.mStrRequestUrl = "http://CONST_SERVER/acenter/dbcall;http://backup.example/acenter/dbcall";
		ArrayList<NVRDBCALLUserInfo> users = (ArrayList<NVRDBCALLUserInfo>) HttpUtil.onGetData(request, "utf-8");
		assertEquals(2, users.size());
		assertEquals("Gate camera", users.get(0).nvr_nickname);
	}
}
