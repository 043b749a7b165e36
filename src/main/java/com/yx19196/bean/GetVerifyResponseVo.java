/*
 * Only the inherited state and errcMsg; it has no fields of its own.
 */
package com.yx19196.bean;

public class GetVerifyResponseVo extends BaseResponse {
}
