package com.py.python.loginAndVip;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

/**
 * Brings the signed-in user up to date with the server. With nobody signed in each call does
 * nothing.
 */
public class UserSessionHelper {

    /**
     * Fetches the signed-in user again, so the local copy holds the server's keys.
     */
    public static void refreshUser() {
        if (BmobUser.getCurrentUser(BmobUser.class) == null) {
            return;
        }
        BmobUser.fetchUserInfo((BmobUser user, BmobException e) -> {
        });
    }

    /**
     * Records a membership whose deadline has passed as none (vipDeadline 0).
     */
    public static void refreshVip() {
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        Object deadline = BmobUser.getObjectByKey("vipDeadline");
        if (user == null || !(deadline instanceof Number)) {
            return;
        }
        long ddTime = ((Number) deadline).longValue();
        if (ddTime > 0 && ddTime < System.currentTimeMillis()) {
            user.setValue("vipDeadline", 0);
            user.update(e -> {
            });
        }
    }

    /**
     * Logs out a signed-in user that the server no longer knows (error 101).
     */
    public static void refreshSession() {
        if (BmobUser.getCurrentUser(BmobUser.class) == null) {
            return;
        }
        BmobUser.fetchUserInfo((BmobUser user, BmobException e) -> {
            if (e != null && e.getErrorCode() == 101) {
                BmobUser.logOut();
            }
        });
    }
}
