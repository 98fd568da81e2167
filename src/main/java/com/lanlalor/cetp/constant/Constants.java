/*
 * Holds app-wide string constants on top of the inherited base constants, including the about
 * endpoint built from the configured base URL.
 */
package com.lanlalor.cetp.constant;

import com.lanlalor.cetp.http.config.HttpConfig;

public class Constants extends com.zj.util.Constants{

    public final static String HTTP_REQUEST_KEY = "YOUR_HTTP_REQUEST_KEY";

    public final static String WELCOME_IMG = "welcome";

    /** 关于接口 */
    public final static String HTTP_ABOUT_URL = HttpConfig.BASE_URL+"appAboutController.do?aboutH5";
}
