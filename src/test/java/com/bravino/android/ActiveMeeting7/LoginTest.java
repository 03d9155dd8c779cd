/*
 * Logs in through the login form, which logIn fills and submits from a given root view, so one
 * helper serves both the LoginActivity window and the LoginFragment that a tab shows. Results are
 * read from the shared preferences sp, from the started screen or from the latest toast.
 */
package com.bravino.android.ActiveMeeting7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import cn.com.lanrator.fragment.CreateRoomListFragment;
import cn.com.lanrator.fragment.LoginFragment;

import org.junit.Test;

/** J4: logging in with account and password, from the guide and from a tab that needs a user. */
public class LoginTest extends ScreenTest {

	/**
	 * Takes a root view so that, in the fragment case, only the fragment's own view is searched.
	 */
	private void logIn(android.view.View screen, String user, String pass) {
		((android.widget.EditText) screen.findViewById(R.id.imm_login_username)).setText(user);
		((android.widget.EditText) screen.findViewById(R.id.imm_login_password)).setText(pass);
		screen.findViewById(R.id.imm_login_btn).performClick();
	}

	@Test
	public void theAccountIsSavedAndTheMeetingListOpens() {
		WhatActivity what = open(WhatActivity.class);
		click(what, R.id.imm_what_footer_login);
		// The login screen is built from the intent the guide started, not from a fresh one.
		LoginActivity login = open(LoginActivity.class, next(LoginActivity.class));
		logIn(login.getWindow().getDecorView(), "alice", "alice123");
		next(JoinRoomActivity.class);
		assertTrue(login.isFinishing());
		// The saved prefs must include userId 1 and a phone number that the form never asked for.
		assertEquals(1, sp.getInt("userId", 0));
		assertEquals("alice", sp.getString("loginname", ""));
		assertEquals("alice123", sp.getString("password", ""));
		assertEquals("Alice Wang", sp.getString("nickname", ""));
		assertEquals("13800000001", sp.getString("mphone", ""));
	}

	@Test
	public void aWrongPasswordAnUnknownOrADisabledUserIsToldSo() {
		LoginActivity login = open(LoginActivity.class);
		logIn(login.getWindow().getDecorView(), "alice", "nope");
		// Each attempt waits for its own toast before the next one, and all three reuse the same
		// screen.
		toast(R.string.imm_login_password_error);
		logIn(login.getWindow().getDecorView(), "zed", "zed123");
		toast(R.string.imm_login_user_notexist);
		logIn(login.getWindow().getDecorView(), "dave", "dave123");
		toast(R.string.imm_login_user_isnotvalid);
		// No failed attempt may write userId; 0 is the default read back.
		assertEquals(0, sp.getInt("userId", 0));
	}

	@Test
	public void aTabThatNeedsAUserAsksForALoginThenOpens() {
		// There is no loggedIn call here, so the create tab finds no user and shows the login
		// fragment in imm_fl_content.
		JoinRoomActivity rooms = open(JoinRoomActivity.class);
		click(rooms, R.id.imm_buttom_create_room);
		until(() -> content(rooms) instanceof LoginFragment);
		logIn(content(rooms).getView(), "carol", "carol123");
		until(() -> content(rooms) instanceof CreateRoomListFragment);
		// Carol's login stores userId 3 and replaces the login fragment with the created-room
		// list.
		assertEquals(3, sp.getInt("userId", 0));
	}

	private static Fragment content(JoinRoomActivity rooms) {
		return rooms.getSupportFragmentManager().findFragmentById(R.id.imm_fl_content);
	}
}
