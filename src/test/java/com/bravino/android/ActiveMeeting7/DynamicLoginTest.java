package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

/** J5: logging in by a password sent by SMS, which sets a new password. */
public class DynamicLoginTest extends ScreenTest {

	private LoginDynamicVerifyActivity codeSentTo(String user) {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.imm_login_dynamic);
		LoginDynamicActivity dynamic = open(LoginDynamicActivity.class, next(LoginDynamicActivity.class));
		type(dynamic, R.id.imm_dy_login_username, user);
		click(dynamic, R.id.imm_dy_login_btn);
		return open(LoginDynamicVerifyActivity.class, next(LoginDynamicVerifyActivity.class));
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
		String code = verify.getIntent().getStringExtra(LoginDynamicActivity.DYNAMIC_FIND_PASS);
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
		String code = verify.getIntent().getStringExtra(LoginDynamicActivity.DYNAMIC_FIND_PASS);
		String wrong = code.equals("9999") ? "8888" : "9999";
		newPassword(verify, wrong, "fresh99", "fresh99");
		toast(R.string.imm_verify_code_error);
		newPassword(verify, code, "fresh99", "fresh98");
		toast(R.string.imm_dy_login_pass_new_cfg_not);
		assertEquals(0, sp.getInt("userId", 0));
	}
}
