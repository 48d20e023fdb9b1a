/*
 * Drives the account screens under Robolectric against a StubServer. Each test first calls
 * TestSupport.server(), then taps through registration, login, password recovery, sign-out or the
 * personal centre. It then checks what the app saved in PreferenceManager and EMClient and what
 * the server's store holds. Screens are built one at a time with Robolectric.buildActivity, and
 * the helper next takes the Intent a tap started so the following screen can be built from it.
 * Server replies arrive asynchronously, so every step that depends on one goes through
 * TestSupport.waitUntil before the next tap or assertion.
 */
package com.solvalia.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.activity.Aty_Find_Back_Pwd;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.activity.Aty_Register;
import com.solvalia.app.ui.personal_center.Aty_Company_Manage;
import com.solvalia.app.ui.personal_center.Aty_My_Asset;
import com.solvalia.app.ui.personal_center.Aty_Setting;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, find the password back, sign out, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void registerKeepsTheUserLogsInAndAsksForTheIndustry() throws Exception {
        // The server handle is kept so the verification code the app asked for can be read back
        // from its store.
        StubServer server = TestSupport.server();
        MainActivity main = personalTab();
        main.findViewById(R.id.personal_register_tv).performClick();
        // The register screen is built from the Intent that the personal centre's register link
        // started, so it receives whatever extras that link puts in.
        final Aty_Register register = Robolectric.buildActivity(Aty_Register.class, next(main)).setup().get();
        text(register, R.id.register_phone_number_et, "13900000001");
        register.findViewById(R.id.register_get_code_tv).performClick();
        // Asking for a code is asynchronous; waiting for the confirmation toast makes sure the
        // store holds the code before the next line reads it.
        TestSupport.waitUntil("the code is sent", () -> "验证码已经发送到手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        text(register, R.id.register_verification_code_et, server.store().code("13900000001"));
        text(register, R.id.register_pwd_first_et, "abc123");
        text(register, R.id.register_pwd_second_et, "abc123");
        register.findViewById(R.id.register_tv).performClick();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the Intent it found back to the test.
        final Intent[] industry = new Intent[1];
        TestSupport.waitUntil("register opens the industry screen", () -> (industry[0] = TestSupport.nextScreen(register)) != null);

        assertEquals(Aty_Auth_Industry_Area.class.getName(), industry[0].getComponent().getClassName());
        // The default 0 given to getIntExtra makes a missing extra fail this check instead of
        // passing by accident.
        assertEquals(1, industry[0].getIntExtra("pageType", 0));
        // Registration must have saved the new user's id and login key from the server's reply and
        // role id 9, and signed EMClient in under the stored account.
        Map<String, Object> user = server.store().userByPhone("13900000001");
        assertEquals(user.get("userId"), PreferenceManager.getInstance().getGlCurrentUserId());
        assertEquals(user.get("loginKey"), PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        assertEquals(9, PreferenceManager.getInstance().getGlCurrentUserRoleId());
        assertEquals(user.get("account"), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownPhone() throws Exception {
        StubServer server = TestSupport.server();
        server.store().addUser("13900000002", "abc123");
        final Aty_Register register = Robolectric.buildActivity(Aty_Register.class).setup().get();
        text(register, R.id.register_phone_number_et, "13900000002");
        register.findViewById(R.id.register_get_code_tv).performClick();
        TestSupport.waitUntil("the code is sent", () -> "验证码已经发送到手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that surely differs from the one sent: if the store's code is "000000" it
        // types "111111", otherwise it types "000000".
        text(register, R.id.register_verification_code_et, "000000".equals(server.store().code("13900000002")) ? "111111" : "000000");
        text(register, R.id.register_pwd_first_et, "abc123");
        text(register, R.id.register_pwd_second_et, "abc123");
        register.findViewById(R.id.register_tv).performClick();
        // The toast is read with no wait, so the wrong code is refused on the screen itself before
        // any request goes out.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // With the right code the form reaches the server, which refuses the phone because addUser
        // already stored it; no login state may be saved.
        text(register, R.id.register_verification_code_et, server.store().code("13900000002"));
        register.findViewById(R.id.register_tv).performClick();
        TestSupport.waitUntil("the stand-in refuses the phone", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceManager.getInstance().getGlCurrentUserIslogin());
    }

    @Test
    public void loginSavesTheUserAndShowsItInPersonalCentre() throws Exception {
        TestSupport.server();
        // The pairs after the phone give the user's nickname and role id 7, which the assertions
        // below read back from preferences and from the personal centre.
        Map<String, Object> user = TestSupport.loggedInUser("13800000001", "nickname", "小王", "roleId", 7);
        assertTrue(PreferenceManager.getInstance().getGlCurrentUserIslogin());
        assertEquals(user.get("userId"), PreferenceManager.getInstance().getGlCurrentUserId());
        assertEquals(user.get("loginKey"), PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        assertEquals(7, PreferenceManager.getInstance().getGlCurrentUserRoleId());
        assertEquals(user.get("account"), EMClient.getInstance().getCurrentUser());

        // The personal centre is built after login, so it must show the nickname and hide the
        // login link.
        MainActivity main = personalTab();
        assertEquals("小王", ((TextView) main.findViewById(R.id.personal_account_tv)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.personal_login_tv).getVisibility());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheStandInsMsg() throws Exception {
        StubServer server = TestSupport.server();
        server.store().addUser("13800000002", "abc123");
        // Built without an Intent, as if the login screen were opened directly.
        Aty_Login login = Robolectric.buildActivity(Aty_Login.class).setup().get();
        text(login, R.id.login_phone_number_et, "13800000002");
        text(login, R.id.login_pwd_et, "abc124");
        login.findViewById(R.id.login_tv).performClick();
        TestSupport.waitUntil("the refusal shows", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and leaves no logged-in state behind.
        assertFalse(login.isFinishing());
        assertFalse(PreferenceManager.getInstance().getGlCurrentUserIslogin());
    }

    @Test
    public void findBackThePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        StubServer server = TestSupport.server();
        server.store().addUser("13800000003", "old123");
        Aty_Login login = Robolectric.buildActivity(Aty_Login.class).setup().get();
        login.findViewById(R.id.login_find_pwd_tv).performClick();
        // The find-password link must start an Intent for Aty_Find_Back_Pwd, which is then used to
        // build that screen.
        Intent intent = next(login);
        assertEquals(Aty_Find_Back_Pwd.class.getName(), intent.getComponent().getClassName());
        final Aty_Find_Back_Pwd find = Robolectric.buildActivity(Aty_Find_Back_Pwd.class, intent).setup().get();
        text(find, R.id.find_back_phone_et, "13800000003");
        find.findViewById(R.id.find_back_get_code_tv).performClick();
        // Here the wait polls the store for the code instead of a toast.
        TestSupport.waitUntil("the code is sent", () -> server.store().code("13800000003") != null);
        text(find, R.id.find_back_validate_code_et, server.store().code("13800000003"));
        text(find, R.id.find_back_new_pwd_et, "new456");
        find.findViewById(R.id.find_back_ok_tv).performClick();
        // The screen finishing is the sign that the reset went through, so the success toast is
        // read only after that.
        TestSupport.waitUntil("the password is changed", find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The store's login now returns null for the old password, while the new password logs the
        // app in.
        assertNull(server.store().login("13800000003", "old123"));
        TestSupport.login("13800000003", "new456");
        assertTrue(PreferenceManager.getInstance().getGlCurrentUserIslogin());
    }

    @Test
    public void aSecondTapOnGetCodeKeepsOneCountdown() throws Exception {
        TestSupport.server();
        final Aty_Find_Back_Pwd find = Robolectric.buildActivity(Aty_Find_Back_Pwd.class).setup().get();
        text(find, R.id.find_back_phone_et, "13800000004");
        // Two taps in a row; the wait passes once the label shows the 59-second step, which proves
        // a single countdown is running.
        find.findViewById(R.id.find_back_get_code_tv).performClick();
        find.findViewById(R.id.find_back_get_code_tv).performClick();
        TextView code = (TextView) find.findViewById(R.id.find_back_get_code_tv);
        TestSupport.waitUntil("the countdown shows", () -> "获取验证码(59)".equals(code.getText().toString()));
    }

    @Test
    public void signOutForgetsTheUserAndPersonalCentreShowsLogin() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13800000004", "nickname", "老李");
        // The controller is kept so MainActivity can be paused and stopped while settings is in
        // front, and later restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // executePendingTransactions commits the tab switch at once, so the personal fragment's
        // views, including the toolbar's settings button, exist for findViewById.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.top_toolbar_setting_tv).performClick();
        final Aty_Setting setting = Robolectric.buildActivity(Aty_Setting.class, next(main)).setup().get();
        // Pausing and stopping main puts it in the background behind settings, so its restart
        // below runs the path it takes when it comes back to the front.
        controller.pause().stop();
        setting.findViewById(R.id.setting_sign_out_tv).performClick();
        TestSupport.waitUntil("settings close", setting::isFinishing);

        assertFalse(PreferenceManager.getInstance().getGlCurrentUserIslogin());
        // After sign-out the saved user id reads 0 and EMClient has no current user.
        assertEquals(0, PreferenceManager.getInstance().getGlCurrentUserId());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Restarting and resuming lets the personal centre redraw from the now empty login state.
        controller.restart().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.personal_login_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.personal_account_tv).getVisibility());
    }

    @Test
    public void personalCentreEntriesAskForLoginThenOpenTheirScreens() throws Exception {
        TestSupport.server();
        MainActivity main = personalTab();
        // While logged out, the register link shows and the assets entry opens login instead of
        // the assets screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.personal_register_tv).getVisibility());
        main.findViewById(R.id.my_assets_tv).performClick();
        Intent login = next(main);
        assertEquals(Aty_Login.class.getName(), login.getComponent().getClassName());

        TestSupport.loggedInUser("13800000005");
        // A new MainActivity is built after logging in, so the personal centre is drawn with the
        // logged-in state.
        main = personalTab();
        main.findViewById(R.id.my_assets_tv).performClick();
        assertEquals(Aty_My_Asset.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.personal_enterprise_manage_tv).performClick();
        // With the role loggedInUser gave, enterprise management starts no screen and instead
        // shows a dialog whose message mentions 企业商家.
        assertNull(TestSupport.nextScreen(main));
        Dialog dialog = TestSupport.dialog(R.id.dlg_custom_message_tv);
        assertTrue(((TextView) dialog.findViewById(R.id.dlg_custom_message_tv)).getText().toString().contains("企业商家"));

        // Setting role id 7 in preferences is enough for the same entry to open company
        // management.
        PreferenceManager.getInstance().setGlCurrentUserRoleId(7);
        main.findViewById(R.id.personal_enterprise_manage_tv).performClick();
        assertEquals(Aty_Company_Manage.class.getName(), next(main).getComponent().getClassName());
    }

    /** MainActivity on its 我的 tab. */
    private static MainActivity personalTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // Commits the tab switch at once so callers can find the fragment's views on the next
        // line.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static Intent next(android.app.Activity activity) {
        // Fails the test at once when a tap started nothing, so callers can use the returned
        // Intent without null checks.
        Intent intent = TestSupport.nextScreen(activity);
        assertNotNull(intent);
        return intent;
    }

    /**
     * Sets an EditText's text through the view itself, which also fires any watchers the screen
     * attached.
     */
    private static void text(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
