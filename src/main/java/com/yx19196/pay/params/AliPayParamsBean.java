/*
 * Parameters the platform returns for an Ali order, filled by Gson from the same JSON whose state
 * PayParamsBean holds. Field names, underscores included, must equal the JSON keys exactly.
 */
package com.yx19196.pay.params;

/**
 * 支付宝订单参数
 */
public class AliPayParamsBean extends PayParamsBean {
	private String partner;
	private String total_fee;
	private String notify_url;
	private String seller_id;
	private String out_trade_no;
	private String subject;
	private String body;
	private String _input_charset;
	/**
	 * The signature and its type arrive ready-made in the reply; nothing here computes them.
	 */
	private String sign;
	private String sign_type;

	public String getPartner() {
		return partner;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String get_input_charset() {
		return _input_charset;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_type() {
		return sign_type;
	}
}
