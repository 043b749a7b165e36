package com.yx19196;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.yx19196.base.Constant;

import org.junit.Test;

public class LoginJobTest extends SdkTestCase {

	@Test
	public void logsInThroughTheDialog() {
		Intent result = loginAs("demo001", "demo123");
		assertEquals("success", result.getStringExtra("state"));
		assertEquals("demo001", result.getStringExtra("userName"));
		assertEquals("demo001", Constant.USERNAME);
	}
}
