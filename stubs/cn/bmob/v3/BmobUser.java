// Stand-in for the Bmob sign-in service, which is not rebuilt: the accounts (the "server") and the
// signed-in user's local copy live in this process. Names and passwords are checked for real;
// each account keeps its own keys, such as vipType and vipDeadline.
package cn.bmob.v3;

import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser {

    /** The server's accounts by user name. */
    private static final Map<String, BmobUser> accounts = new HashMap<>();
    /** The local copy of the signed-in user, or null. */
    private static BmobUser current;

    private String username;
    private String password;
    private final Map<String, Object> values = new HashMap<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    private BmobUser copy() {
        BmobUser user = new BmobUser();
        user.username = username;
        user.values.putAll(values);
        return user;
    }

    /**
     * Creates the account and signs it in; a taken name fails with 202.
     */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                listener.done(null, new BmobException(202, "username '" + username + "' already taken."));
                return;
            }
            BmobUser account = copy();
            account.password = password;
            account.values.put("vipDeadline", 0);
            accounts.put(username, account);
            current = account.copy();
        }
        listener.done((T) current, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        BmobUser user = accounts.get(account);
        if (user == null || !user.password.equals(password)) {
            listener.done(null, new BmobException(101, "username or password incorrect."));
            return;
        }
        current = user.copy();
        listener.done((T) current, null);
    }

    public static void logOut() {
        current = null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCurrentUser(Class<T> type) {
        return (T) current;
    }

    /**
     * A key of the signed-in user's local copy, or null.
     */
    public static Object getObjectByKey(String key) {
        return current == null ? null : current.values.get(key);
    }

    /**
     * Replaces the local copy with the server's; an account the server does not know fails with 101.
     */
    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        BmobUser user = current == null ? null : accounts.get(current.username);
        if (user == null) {
            listener.done(null, new BmobException(101, "object not found."));
            return;
        }
        current = user.copy();
        listener.done((T) current, null);
    }

    /**
     * Saves the keys set on this user to its account on the server.
     */
    public void update(UpdateListener listener) {
        BmobUser account = accounts.get(username);
        if (account == null) {
            listener.done(new BmobException(101, "object not found."));
            return;
        }
        account.values.putAll(values);
        listener.done(null);
    }

    public static void updateCurrentUserPassword(String oldPassword, String newPassword, UpdateListener listener) {
        BmobUser account = current == null ? null : accounts.get(current.username);
        if (account == null || !account.password.equals(oldPassword)) {
            listener.done(new BmobException(210, "old password incorrect."));
            return;
        }
        account.password = newPassword;
        listener.done(null);
    }
}
