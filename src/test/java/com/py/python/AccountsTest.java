/*
 * Drives the account and membership screens under Robolectric against the Bmob user API:
 * registration, login, password change, the user centre's membership display and buying a plan.
 * Outcomes are read from the tip dialog text or, when a screen finishes, from the latest toast.
 * Users are created with signUp, which the tests rely on to leave that user signed in.
 */
package com.py.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import billing.PayClient;

import cn.bmob.v3.BmobUser;

import com.py.python.loginAndVip.ChangePasswordActivity;
import com.py.python.loginAndVip.LoginActivity;
import com.py.python.loginAndVip.RegisterActivity;
import com.py.python.loginAndVip.UserActivity;
import com.py.python.loginAndVip.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Runs before each test so that no user, payment answer or ad state carries over from the
     * previous one.
     */
    @Before
    public void setUp() {
        TestHost.resetAds();
        BmobUser.logOut();
        PayClient.answerPaidForTest(false);
    }

    /**
     * setClass points the given intent at type, so callers can pass extras or an intent captured
     * from another screen; setup takes the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Types each text into the next of the given fields, taps button and returns the tip or toast.
     */
    private static String submit(Activity activity, int button, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
        activity.findViewById(button).performClick();
        // Runs the main-thread work the click posted, such as tips and finish calls, before the
        // outcome is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that finishes reports by toast; one that stays open reports in its tip dialog.
        return activity.isFinishing() ? ShadowToast.getTextOfLatestToast() : TestHost.dialogTexts().trim();
    }

    private static void signedIn(String name, String password) {
        BmobUser user = new BmobUser();
        user.setUsername(name);
        user.setPassword(password);
        user.signUp((BmobUser u, cn.bmob.v3.exception.BmobException e) -> assertNull(e));
    }

    private static final int[] REGISTER = {R.id.et_account, R.id.et_pass, R.id.et_pass1};
    private static final int[] LOGIN = {R.id.et_account, R.id.et_pass};

    /**
     * Checks the two input tips and their timing, that one dismiss hides a loading dialog shown
     * twice, that a successful registration leaves nobody signed in, and that the same account
     * cannot register again.
     */
    @Test
    public void registerChecksSignsUpThenLogsOut() {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        assertEquals("[账号的长度不能少于6个字符]", submit(register, R.id.register, REGISTER, "short", "secret1", "secret1"));
        Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[密码不一致]", submit(register, R.id.register, REGISTER, "learner1", "secret1", "secret2"));
        Dialog second = ShadowDialog.getLatestDialog();
        // The newer tip replaces the older one and keeps its own full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // 1100 ms after the first tip and 600 ms after the second, only the second is still
        // showing.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        register.showLoadingDialog("请稍后...");
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second show while the loading dialog is up must not open another one, or the single
        // dismiss below would leave a dialog behind.
        register.showLoadingDialog("请稍后...");
        register.dismissLoadingDialog();
        assertFalse(loading.isShowing());
        assertEquals("注册成功", submit(register, R.id.register, REGISTER, "learner1", "secret1", "secret1"));
        assertNull(BmobUser.getCurrentUser(BmobUser.class));

        RegisterActivity again = open(RegisterActivity.class, new Intent());
        assertEquals("[账号已存在]", submit(again, R.id.register, REGISTER, "learner1", "secret9", "secret9"));
    }

    @Test
    public void loginChecksThenOpensMembershipWhenBuying() {
        signedIn("buyer001", "secret1");
        BmobUser.logOut();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isBuy", true));
        assertEquals("[请输入账号]", submit(login, R.id.login, LOGIN, "", "secret1"));
        assertEquals("[username or password incorrect.]", submit(login, R.id.login, LOGIN, "buyer001", "wrong99"));
        assertNull(BmobUser.getCurrentUser(BmobUser.class));
        assertEquals("登录成功", submit(login, R.id.login, LOGIN, "buyer001", "secret1"));
        assertEquals("buyer001", BmobUser.getCurrentUser(BmobUser.class).getUsername());
        // The isBuy extra given on the way in makes a successful login go on to the membership
        // screen.
        assertEquals(VipActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        signedIn("changer1", "secret1");
        int[] fields = {R.id.et_pass, R.id.et_pass1, R.id.et_pass2};
        ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent());
        assertEquals("[密码不一致]", submit(change, R.id.edit, fields, "secret1", "newpass1", "newpass2"));
        assertEquals("密码修改成功", submit(change, R.id.edit, fields, "secret1", "newpass1", "newpass1"));

        BmobUser.logOut();
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The old password must now fail and the new one succeed, which shows that the change
        // reached the server.
        assertEquals("[username or password incorrect.]", submit(login, R.id.login, LOGIN, "changer1", "secret1"));
        assertEquals("登录成功", submit(login, R.id.login, LOGIN, "changer1", "newpass1"));
    }

    /**
     * Sets the membership keys on the local current user only, opens a fresh user centre and
     * returns its type, state and days texts, followed by renew when the continue button is
     * visible or - when it is hidden.
     */
    private static String userCentre(String vipType, long deadline) {
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        user.setValue("vipType", vipType);
        user.setValue("vipDeadline", deadline);
        UserActivity centre = open(UserActivity.class, new Intent());
        String state = "";
        for (int id : new int[]{R.id.vipType, R.id.vipState, R.id.vipAvailableDays}) {
            state += ((TextView) centre.findViewById(id)).getText() + " ";
        }
        return state + (centre.findViewById(R.id.continueVip).getVisibility() == View.VISIBLE ? "renew" : "-");
    }

    @Test
    public void userCentreShowsTheMembershipState() {
        signedIn("viewer01", "secret1");
        // Deadline -1 is lifetime with no renew button; 0 and a passed deadline both read as no
        // membership; 1.5 days left shows 2 and a tenth of a day shows 1, so remaining days round
        // up.
        assertEquals("永久会员 已开通会员 长期 -", userCentre("forever", -1));
        assertEquals("普通用户 未开通会员 0 renew", userCentre("month", 0));
        assertEquals("普通用户 未开通会员 0 renew", userCentre("month", System.currentTimeMillis() - 1000));
        assertEquals("月度会员 已开通会员 2 -", userCentre("month", System.currentTimeMillis() + DAY * 3 / 2));
        assertEquals("年度会员 已开通会员 1 -", userCentre("year", System.currentTimeMillis() + DAY / 10));
    }

    @Test
    public void membershipNeedsLoginAndUnpaidChangesNothing() {
        // Opened with nobody signed in, the screen finishes at once and starts login with isBuy
        // true.
        VipActivity anonymous = open(VipActivity.class, new Intent());
        assertTrue(anonymous.isFinishing());
        Intent login = shadowOf(anonymous).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isBuy", false));

        signedIn("saver001", "secret1");
        VipActivity vip = open(VipActivity.class, new Intent());
        assertEquals("[支付未完成]", submit(vip, R.id.buyMonth, new int[0]));
        assertFalse(vip.isFinishing());
        // Fetching from the server shows that the unpaid tap wrote nothing: vipDeadline is still 0
        // and vipType is absent.
        BmobUser.fetchUserInfo((BmobUser u, cn.bmob.v3.exception.BmobException e) -> assertNull(e));
        assertEquals(0, BmobUser.getObjectByKey("vipDeadline"));
        assertNull(BmobUser.getObjectByKey("vipType"));
    }

    @Test
    public void paidMembershipShowsInTheUserCentreAfterTheResult() {
        signedIn("member01", "secret1");
        UserActivity centre = open(UserActivity.class, new Intent());
        centre.findViewById(R.id.continueVip).performClick();
        // The intent that the renew button started for a result is reused, so the paid result can
        // be fed back against the same request.
        Intent request = shadowOf(centre).getNextStartedActivityForResult().intent;

        PayClient.answerPaidForTest(true);
        VipActivity vip = open(VipActivity.class, request);
        submit(vip, R.id.buyYear, new int[0]);
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());

        // Delivering RESULT_OK to the centre makes it show the year plan with 365 days.
        shadowOf(centre).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("年度会员", ((TextView) centre.findViewById(R.id.vipType)).getText().toString());
        assertEquals("365", ((TextView) centre.findViewById(R.id.vipAvailableDays)).getText().toString());
        assertNotNull(BmobUser.getCurrentUser(BmobUser.class));
    }
}
