package com.bravino.android.ActiveMeeting7;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.com.lanrator.fragment.LoginFragment;

import com.gallelor.android.ActiveMeeting7.BaseApplication;

/**
 * Account and password login (the login page of the meeting list's tabs); leads on to the
 * meeting list, with links to registration and to the login by SMS code.
 */
public class LoginActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commit();
		}
	}
}
