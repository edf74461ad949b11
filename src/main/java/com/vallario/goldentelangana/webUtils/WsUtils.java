/*
 * Fixed int request codes from 100 to 110, each distinct. Most share names with WebServices URLs,
 * but login and profile update have no URL there.
 */
package com.vallario.goldentelangana.webUtils;

public class WsUtils {
    public static final int WS_CODE_LOGIN = 100;
    public static final int WS_CODE_OTP_REQUEST = 101;
    public static final int WS_CODE_REGISTRATION = 102;
    public static final int WS_CODE_FORGOT_PASSWORD = 103;
    public static final int WS_CODE_CHANGE_PASSWORD = 104;
    public static final int WS_CODE_HOME_SLIDER = 105;
    public static final int WS_CODE_PRODUCTS = 106;
    public static final int WS_CODE_MY_BONDS = 107;
    public static final int WS_CODE_INFO = 108;
    public static final int WS_CODE_BOND = 109;
    public static final int WS_CODE_UPDATE_PROFILE = 110;

}
