package com.valteza.doctor.Utils.asynchttp;

/**
 * 请求参数：沿用 loopj 的 RequestParams（put 字符串 / 文件）
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
