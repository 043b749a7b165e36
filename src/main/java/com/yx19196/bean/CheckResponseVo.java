/*
 * Adds nothing to BaseResponse; only state and errcMsg are available.
 */
package com.yx19196.bean;

public class CheckResponseVo extends BaseResponse {
}
