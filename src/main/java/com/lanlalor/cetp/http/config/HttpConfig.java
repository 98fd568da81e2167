/*
 * The address is read once, when the class loads, so setting the system property afterwards has no
 * effect.
 */
package com.lanlalor.cetp.http.config;

import com.lanlalor.cetp.BuildConfig;

/**
 * 接口地址：系统属性 cetp.base_url，未设置时为 BuildConfig.BASE_URL；以 "/" 结尾
 */
public class HttpConfig {
    public static final String BASE_URL = System.getProperty("cetp.base_url", BuildConfig.BASE_URL);
}
