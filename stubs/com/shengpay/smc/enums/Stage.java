// Stand-in for ShengPay's SDK environment enum (the SDK can't be had).
package com.shengpay.smc.enums;

public enum Stage {
	PROD
}
