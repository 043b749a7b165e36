/*
 * Logs in an existing account and submits role and zone data for it through the SDK; the test
 * passes once the success toast appears.
 */
package com.yx19196;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.utils.YLGameSDK;

import org.junit.Test;

public class RoleDataJobTest extends SdkTestCase {

	@Test
	public void submitsTheRoleData() {
		loginAs("demo001", "demo123");
		ExtendDataInfo role = new ExtendDataInfo();
		role.setRoleId("r1");
		role.setRoleName("剑客");
		role.setRoleLevel("12");
		role.setZoneId("3");
		role.setZoneName("三区");
		YLGameSDK.submitExtendData(game, role);
		waitForToast("提交成功！");
	}
}
