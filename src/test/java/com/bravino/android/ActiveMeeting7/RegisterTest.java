/*
 * Registers through the phone-number screen and its verify screen. The code comes from smsCode,
 * which runs the click that requests it and returns what was sent. The new account is checked in
 * the prefs and by logging in through the API. The failure test checks the dialogs, the error
 * toast and that userId stays 0.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.lanrator.parser.LoginParser;
import cn.com.lanrator.vo.LoginInfo;

import org.junit.Test;

/** J6: registering with a phone number and the code sent to it. */
public class RegisterTest extends ScreenTest {

	private RegisterActivity registerScreen() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.imm_login_register);
		// The register screen is built from the intent the login screen started.
		return open(RegisterActivity.class, next(RegisterActivity.class));
	}

	/** The code the SMS brought to the phone. */
	private String code;

	private RegisterVerifyActivity codeSentTo(String phone) {
		RegisterActivity register = registerScreen();
		type(register, R.id.imm_et_phoneNumber, phone);
		// A one-element array lets the lambda hand out the started intent, since a captured local
		// must be effectively final.
		Intent[] verify = new Intent[1];
		code = smsCode(() -> {
			click(register, R.id.imm_btn_next);
			verify[0] = next(RegisterVerifyActivity.class);
		});
		return open(RegisterVerifyActivity.class, verify[0]);
	}

	@Test
	public void theNewAccountCanLogInAndIsSaved() {
		RegisterVerifyActivity verify = codeSentTo("13900000009");
		type(verify, R.id.imm_verifycode, code);
		type(verify, R.id.imm_loginpass, "pass99");
		click(verify, R.id.imm_reg_btn);
		next(JoinRoomActivity.class);
		int userId = sp.getInt("userId", 0);
		// The new account must get an id above 4.
		assertTrue(userId > 4);
		assertEquals("13900000009", sp.getString("loginname", ""));
		assertEquals("pass99", sp.getString("password", ""));
		// Logging in through the API with the new number and password must return the same id the
		// app saved.
		LoginInfo login = (LoginInfo) call(R.string.imm_api_method_login, new LoginParser(),
				"username", "13900000009", "password", "pass99").result;
		assertEquals(userId, login.userId);
	}

	@Test
	public void aBadOrRegisteredNumberOrAWrongCodeRegistersNothing() {
		RegisterActivity register = registerScreen();
		type(register, R.id.imm_et_phoneNumber, "12345");
		click(register, R.id.imm_btn_next);
		assertTrue(dialog().contains(context.getString(R.string.imm_phoneNumber_is_notValid)));
		shownDialog().dismiss();
		type(register, R.id.imm_et_phoneNumber, "13800000001");
		click(register, R.id.imm_btn_next);
		assertTrue(dialog().contains(context.getString(R.string.imm_user_is_reg)));

		RegisterVerifyActivity verify = codeSentTo("13900000009");
		// Picks whichever of two codes differs from the one sent, so the entry is certain to be
		// wrong.
		type(verify, R.id.imm_verifycode, code.equals("999999") ? "888888" : "999999");
		type(verify, R.id.imm_loginpass, "pass99");
		click(verify, R.id.imm_reg_btn);
		toast(R.string.imm_verify_code_error);
		assertEquals(0, sp.getInt("userId", 0));
	}
}
