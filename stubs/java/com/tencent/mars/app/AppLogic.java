package com.tencent.mars.app;

/**
 * Stand-in for Tencent Mars's AppLogic (not served by any registry): only the account info the app
 * hands to the Mars proxy.
 */
public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }
}
