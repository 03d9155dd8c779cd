/*
 * Tests login by a one-time code sent by SMS. codeSentTo goes from the login screen to the
 * dynamic-login screen and submits a user name. It captures the code sent while the button is
 * pressed, then opens the verify screen from the intent that click started. newPassword fills in
 * the code, the new password and its confirmation, and submits. A success stores the user's id,
 * login name and new password in shared preferences.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.vo.LoginInfo;

import org.junit.Test;

/** J5: logging in by a password sent by SMS, which sets a new password. */
public class DynamicLoginTest extends ScreenTest {

	/** The code the SMS brought to the user's phone. */
	private String code;

	private LoginDynamicVerifyActivity codeSentTo(String user) {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.imm_login_dynamic);
		LoginDynamicActivity dynamic = open(LoginDynamicActivity.class, next(LoginDynamicActivity.class));
		type(dynamic, R.id.imm_dy_login_username, user);
		Intent[] verify = new Intent[1];
		// The click and the next call run inside smsCode so that the code sent during that request
		// is captured. The intent goes into a one-element array because the lambda cannot assign a
		// local variable.
		code = smsCode(() -> {
			click(dynamic, R.id.imm_dy_login_btn);
			verify[0] = next(LoginDynamicVerifyActivity.class);
		});
		return open(LoginDynamicVerifyActivity.class, verify[0]);
	}

	private static void newPassword(LoginDynamicVerifyActivity verify, String code, String pass, String again) {
		verify.<android.widget.EditText>findViewById(R.id.imm_pass_verifycode).setText(code);
		verify.<android.widget.EditText>findViewById(R.id.imm_pass_new).setText(pass);
		verify.<android.widget.EditText>findViewById(R.id.imm_pass_new_cfg).setText(again);
		verify.findViewById(R.id.imm_dy_login_btn).performClick();
	}

	@Test
	public void theCodeSetsANewPasswordAndLogsIn() {
		LoginDynamicVerifyActivity verify = codeSentTo("bob");
		newPassword(verify, code, "fresh99", "fresh99");
		next(JoinRoomActivity.class);
		assertEquals(2, sp.getInt("userId", 0));
		assertEquals("bob", sp.getString("loginname", ""));
		assertEquals("fresh99", sp.getString("password", ""));
	}

	@Test
	public void anUnknownUserAWrongCodeOrUnequalPasswordsGoNoFurther() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.imm_login_dynamic);
		LoginDynamicActivity dynamic = open(LoginDynamicActivity.class, next(LoginDynamicActivity.class));
		type(dynamic, R.id.imm_dy_login_username, "zed");
		click(dynamic, R.id.imm_dy_login_btn);
		toast(R.string.imm_dy_login_user_iserror);

		LoginDynamicVerifyActivity verify = codeSentTo("bob");
		// The wrong code is picked so that it always differs from the code actually sent.
		String wrong = code.equals("9999") ? "8888" : "9999";
		newPassword(verify, wrong, "fresh99", "fresh99");
		toast(R.string.imm_verify_code_error);
		newPassword(verify, code, "fresh99", "fresh98");
		toast(R.string.imm_dy_login_pass_new_cfg_not);
		// None of the three failures logs anyone in, so no user id is stored.
		assertEquals(0, sp.getInt("userId", 0));
	}

	@Test
	public void oneDigitOfTheCodeIsAWrongCode() {
		LoginDynamicVerifyActivity verify = codeSentTo("bob");
		// Only the first character of the code is refused. A login with the old password still
		// returning 200 shows the password was not changed.
		newPassword(verify, code.substring(0, 1), "fresh99", "fresh99");
		toast(R.string.imm_verify_code_error);
		assertEquals(200, ((LoginInfo) call(R.string.imm_api_method_login, new LoginParser(),
				"username", "bob", "password", "bob123").result).requestCode);
	}
}
