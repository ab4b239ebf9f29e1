/*
 * Sets up the home screen and sends each entry tap to its screen. initData titles the top bar, has
 * the shared AdManager, bound to this activity, fill the banner container, and puts a new
 * CourseFragment into course_container. entryClick receives every entry tap through the view
 * binding and picks the target by view id. The privacy and agreement entries open the same
 * PrivacyActivity, told apart by the number passed to start.
 */
package com.py.python;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.py.python.activty.AboutActivity;
import com.py.python.activty.FeedbackActivity;
import com.py.python.activty.PrivacyActivity;
import com.py.python.activty.SimplePlayer;
import com.py.python.activty.WebActivity;
import com.py.python.ads.AdManager;
import com.py.python.base.BaseActivity;
import com.py.python.fragment.CourseFragment;
import com.py.python.loginAndVip.LoginActivity;
import com.py.python.loginAndVip.UserActivity;
import com.py.python.loginAndVip.VipActivity;
import com.py.python.oss.OssManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Main screen: the entries to every other screen, the banner ad and the course list.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        topBar.setTitle(getString(R.string.app_name));
        // setActivity returns the manager itself, so the banner load chained onto it runs with
        // this activity attached.
        AdManager.getInstance().setActivity(this).loadBannerAd(bannerContainer);
        // replace rather than add, so a container that already holds a fragment ends up with just
        // one course list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.course_container, new CourseFragment())
                .commit();
    }

    @OnClick({R.id.user, R.id.vip, R.id.intro, R.id.docs, R.id.feedback, R.id.about, R.id.privacy, R.id.agreement})
    public void entryClick(View view) {
        switch (view.getId()) {
            case R.id.user:
                // The user centre needs a signed-in user; anyone else signs in first.
                boolean signedIn = BmobUser.getCurrentUser(BmobUser.class) != null;
                startActivity(new Intent(this, signedIn ? UserActivity.class : LoginActivity.class));
                break;
            case R.id.vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.intro:
                Intent intro = new Intent(this, SimplePlayer.class);
                // getSignedUrl returns null when signing fails, and the player then receives a
                // null url extra; a signed link is valid for one hour.
                intro.putExtra("url", OssManager.getInstance().getSignedUrl("intro.mp4"));
                intro.putExtra("title", "课程介绍");
                startActivity(intro);
                break;
            case R.id.docs:
                WebActivity.start(this, "https://docs.python.org/zh-cn/3/", "Python官方文档");
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.privacy:
                // 0 and 1 pick the document PrivacyActivity shows for these two entries;
                // VipActivity passes 2 for its purchase notes.
                PrivacyActivity.start(this, 0);
                break;
            case R.id.agreement:
                PrivacyActivity.start(this, 1);
                break;
        }
    }
}
