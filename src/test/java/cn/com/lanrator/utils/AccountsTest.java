/*
 * Account tests run against the backend server that BackendTest starts, with each call made
 * through SOAServiceUtils as the app's screens make it. They cover registering a phone after an
 * SMS code, the login reply codes, resetting a password with a dynamic SMS code, editing and
 * reading back a profile, and the third-party login that goes to the host set on the request. SMS
 * codes are caught from the backend's console output by smsCode, since the replies do not carry
 * them.
 */
package cn.com.lanrator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravino.android.ActiveMeeting7.R;

import cn.com.lanrator.parser.DynamicLoginParser;
import cn.com.lanrator.parser.IntegerParser;
import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.parser.LoginUserParser;
import cn.com.lanrator.parser.RegisterParser;
import cn.com.lanrator.parser.StringParser;
import cn.com.lanrator.parser.UserSet_GetParser;
import cn.com.lanrator.vo.DynamicLoginVo;
import cn.com.lanrator.vo.LoginInfo;
import cn.com.lanrator.vo.LoginUserInfo;
import cn.com.lanrator.vo.RegisterVo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.StringVo;
import cn.com.lanrator.vo.UserSetData;

import java.net.URLEncoder;

import org.junit.Test;

public class AccountsTest extends BackendTest {

	/**
	 * Logs in over the API and returns the parsed LoginInfo.
	 */
	private LoginInfo login(String username, String password) {
		return (LoginInfo) call(R.string.imm_api_method_login, new LoginParser(), "username", username, "password", password).result;
	}

	@Test
	public void registersAPhoneThatGotACodeOnce() {
		String phone = "13900000009";
		// Before any code has been sent, registration is refused with 400.
		assertEquals(400, ((RegisterVo) call(R.string.imm_api_method_user_register_rt, new RegisterParser(),
				"mphone", phone, "email", "", "password", "pw1").result).status);
		StringVo[] sent = new StringVo[1];
		// The one-element array lets the lambda hand the reply back out, since a local variable
		// cannot be assigned inside it.
		String code = smsCode(() -> sent[0] = (StringVo) call(R.string.imm_api_method_verifycode_get, new StringParser(), "mphone", phone).result);
		assertEquals(200, sent[0].status);
		// The reply does not echo the code; it is only read from the SMS.
		assertEquals(null, sent[0].returnInfo);
		assertEquals(6, code.length());
		// Once a code exists, registering without it is refused with 405.
		assertEquals(405, ((RegisterVo) call(R.string.imm_api_method_user_register_rt, new RegisterParser(),
				"mphone", phone, "email", "", "password", "pw1").result).status);
		RegisterVo reg = (RegisterVo) call(R.string.imm_api_method_user_register_rt, new RegisterParser(),
				"mphone", phone, "email", "", "password", "pw1", "verifycode", code).result;
		assertEquals(200, reg.status);
		// Logging in with the phone as user name gives the id the registration returned.
		assertEquals(reg.userId, login(phone, "pw1").userId);
		// Asking for a code for the now registered phone is refused with 400.
		assertEquals(400, ((StringVo) call(R.string.imm_api_method_verifycode_get, new StringParser(), "mphone", phone).result).status);
	}

	@Test
	public void loginAnswersTheCodesTheScreenBranchesOn() {
		// The login screen branches on these codes: 200 success, 405 wrong password, 400 unknown
		// user, and 406 for the account checked last.
		LoginInfo ok = login("alice", "alice123");
		assertEquals(200, ok.requestCode);
		assertEquals(1, ok.userId);
		assertEquals("alice@example.com", ok.mailaddr);
		assertEquals(405, login("alice", "wrong").requestCode);
		assertEquals(400, login("nobody", "x").requestCode);
		assertEquals(406, login("dave", "dave123").requestCode);
	}

	@Test
	public void dynamicPasswordAllowsANewPassword() {
		// Without a code sent, changing the password is refused with 400.
		assertEquals(400, call(R.string.imm_api_method_user_edit_pass, new IntegerParser(), "username", "bob", "pass", "new1").result);
		DynamicLoginVo[] sent = new DynamicLoginVo[1];
		String code = smsCode(() -> sent[0] = (DynamicLoginVo) call(R.string.imm_api_method_user_send_dynamic_pass, new DynamicLoginParser(), "username", "bob").result);
		assertEquals(200, sent[0].status);
		// The dynamic password is not in the reply; it arrives only by SMS, four digits long.
		assertEquals(null, sent[0].dynamicPass);
		assertEquals(4, code.length());
		// After the code is sent, a change without it is refused with 405, and with it accepted
		// with 200.
		assertEquals(405, call(R.string.imm_api_method_user_edit_pass, new IntegerParser(), "username", "bob", "pass", "new1").result);
		assertEquals(200, call(R.string.imm_api_method_user_edit_pass, new IntegerParser(), "username", "bob", "pass", "new1", "verifycode", code).result);
		assertEquals(200, login("bob", "new1").requestCode);
		assertEquals(400, ((DynamicLoginVo) call(R.string.imm_api_method_user_send_dynamic_pass, new DynamicLoginParser(), "username", "nobody").result).status);
	}

	@Test
	public void profileEditIsReadBack() throws Exception {
		UserSetData data = (UserSetData) call(R.string.imm_api_method_user_get, new UserSet_GetParser(), "userId", "1").result;
		assertEquals(20.0f, data.balance, 0.001f);
		assertEquals(0, data.roomInfo.get(0).isCourseRoom);
		// the default server family gets the nickname URL-encoded by the screen itself
		assertEquals(200, call(R.string.imm_api_method_user_edit, new IntegerParser(), "userId", "1",
				"nickname", URLEncoder.encode("Alice 王", "utf-8"), "email", "a@example.com", "password", "").result);
		// Read back, the nickname arrives decoded, and the empty password left the stored password
		// unchanged.
		data = (UserSetData) call(R.string.imm_api_method_user_get, new UserSet_GetParser(), "userId", "1").result;
		assertEquals("Alice 王", data.nickname);
		assertEquals("alice123", data.password);
	}

	@Test
	public void thirdPartyLoginGoesToTheHostItNames() {
		// The saved server is set to a host the call must not use, so success shows the request
		// went to mMcuIpStr.
		SpUtil.getSharePerference(context).edit().putString("join_et_server1", "unused.example").commit();
		// The method resource is found by the name held in another string resource, resolved with
		// getIdentifier.
		Request request = request(context.getResources().getIdentifier(context.getString(R.string.imm_sdk_api_method_user_login_third_party),
				"string", context.getPackageName()), new LoginUserParser(), "username", "alice", "password", "alice123");
		request.mMcuIpStr = "master.meeting.example";
		LoginUserInfo info = (LoginUserInfo) HttpUtil.submitPostData(request, "utf-8");
		assertEquals(200, info.requestCode);
		assertEquals("8001", info.orgnumber);
		// The reply's password is 32 characters long, not the plain password that was sent.
		assertEquals(32, info.password.length());
		request.requestUrl = 0;
		// With requestUrl 0 no method resource exists, and submitPostData returns null.
		assertTrue(HttpUtil.submitPostData(request, "utf-8") == null);
	}
}
