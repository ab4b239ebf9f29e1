package com.py.python.loginAndVip;

/**
 * What follows a successful login or a changed membership.
 */
public class LoginHelper {

    /**
     * A new session starts from an up-to-date membership: an expired one is recorded as none.
     */
    public static void onLoginSuccess() {
        UserSessionHelper.refreshVip();
    }

    /**
     * Fetches the signed-in user's keys from the server.
     */
    public static void refreshUserInfo() {
        UserSessionHelper.refreshUser();
    }
}
