// Stand-in for the Bmob sign-in service's SDK, which is not rebuilt: e is null on success.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public interface LogInListener<T> {

    void done(T user, BmobException e);
}
