package com.solvalia.app;

import android.view.View;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J57–J61: register, log in, find the password back, sign out, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginSavesTheUserAndShowsItInPersonalCentre() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000001", "nickname", "小王", "roleId", 7);
        assertTrue(PreferenceManager.getInstance().getGlCurrentUserIslogin());
        assertEquals(user.get("userId"), PreferenceManager.getInstance().getGlCurrentUserId());
        assertEquals(user.get("loginKey"), PreferenceManager.getInstance().getGlCurrentUserLoginkey());
        assertEquals(7, PreferenceManager.getInstance().getGlCurrentUserRoleId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        TextView account = (TextView) main.findViewById(R.id.personal_account_tv);
        assertEquals("小王", account.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.personal_login_tv).getVisibility());
    }
}
