/*
 * Reply that adds the user's phone number to the fields BaseResponse carries.
 */
package com.yx19196.bean;

public class UserInfoResultVo extends BaseResponse {
	private String user_phone;

	public String getUser_phone() {
		return user_phone;
	}
}
