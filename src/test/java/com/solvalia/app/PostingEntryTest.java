/*
 * Tests the 发布 entry points: the release tab in MainActivity, Aty_Release_Select and a channel
 * home's toolbar button. Each tap is checked only by the Intent it would start, read through
 * TestSupport.nextScreen, and by its menu_type extra; the target screens are not run. The first
 * test shows that the user's stored industry id decides which enterprise buttons open and which
 * show a mismatch toast. The second fills in the user's state step by step and checks that each
 * gate in turn sends the user to log in or to the missing verification.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.app.ui.aty_release.Aty_Release_House_Rent_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Lease_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_New_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_Car_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.aty_release.Aty_Release_Select;
import com.solvalia.app.ui.enterprise.Aty_Estate_Home_Enterprise;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.personal_center.Aty_Auth_Phone;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.solvalia.app.utils.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 发布 — the release tab, Aty_Release_Select and the channel homes' 发布, each through its gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PostingEntryTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void releaseTabOpensTheFormsThatTheUserQualifiesFor() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13800000001", "roleId", 7, "intyId", 41);
        // The user has intyId 41, and each enterprise house button opens its form with its own
        // menu_type.
        MainActivity main = releaseTab();
        assertOpens(main, R.id.home_release_new_house_enterprise, Aty_Release_New_House_Enterprise.class, 1006);
        assertOpens(main, R.id.home_release_second_house_enterprise, Aty_Release_Second_House_Enterprise.class, 1011);
        assertOpens(main, R.id.home_release_lease_house_enterprise, Aty_Release_House_Rent_Enterprise.class, 1012);
        // With intyId 41, the car button opens nothing and only shows the mismatch toast.
        main.findViewById(R.id.home_release_car_enterprise).performClick();
        assertEquals("您所选择发布的行业与您认证的行业不匹配", ShadowToast.getTextOfLatestToast());
        // Personal buttons go through Aty_Release_Select, which tells the channels apart by
        // menu_type.
        assertOpens(main, R.id.home_release_second_house_personal, Aty_Release_Select.class, 1004);
        assertOpens(main, R.id.home_release_rental_house_personal, Aty_Release_Select.class, 1005);
        assertOpens(main, R.id.home_release_second_car_personal, Aty_Release_Select.class, 1022);
        assertOpens(main, R.id.home_release_car_service_personal, Aty_Release_Select.class, 1021);

        // The preference is changed directly, and the same tab reads it again on the next tap,
        // which now opens the car select screen.
        PreferenceManager.getInstance().setGlCurrentUserIndustryId(44);
        Intent cars = assertOpens(main, R.id.home_release_car_enterprise, Aty_Release_Select.class, 1002);
        // The select screen is built from the captured Intent, so its title comes from menu_type
        // 1002.
        Activity select = Robolectric.buildActivity(Aty_Release_Select.class, cars).setup().get();
        assertEquals("精品区汽车发布", text(select, R.id.top_toolbar_title_tv));
        // -1 skips the menu_type check, since these taps open the car forms directly.
        assertOpens(select, R.id.one_release_tv, Aty_Release_New_Car_Enterprise.class, -1);
        assertOpens(select, R.id.two_release_tv, Aty_Release_Second_Car_Enterprise.class, -1);
        assertOpens(select, R.id.third_release_tv, Aty_Release_Lease_Car_Enterprise.class, -1);
    }

    @Test
    public void gatesSendTheUserToLogInOrToTheVerificationThatIsMissing() throws Exception {
        TestSupport.server();
        // No user is logged in, so every gate, from either screen, leads to Aty_Login.
        MainActivity loggedOut = releaseTab();
        assertOpens(loggedOut, R.id.home_release_new_house_enterprise, Aty_Login.class, -1);
        assertOpens(loggedOut, R.id.home_release_second_house_personal, Aty_Login.class, -1);
        Activity rental = Robolectric.buildActivity(Aty_Release_Select.class, new Intent().putExtra("menu_type", 1005)).setup().get();
        assertOpens(rental, R.id.one_release_tv, Aty_Login.class, -1);

        // A user with only a phone has no role or industry, so the enterprise gate asks for
        // merchant verification.
        TestSupport.loggedInUser("13800000001");
        MainActivity main = releaseTab();
        main.findViewById(R.id.home_release_new_house_enterprise).performClick();
        confirm(main, "您选择不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);
        Activity channelHome = Robolectric.buildActivity(Aty_Estate_Home_Enterprise.class,
                new Intent().putExtra("estate_type", 1011)).setup().get();
        channelHome.findViewById(R.id.top_toolbar_release_tv).performClick();
        confirm(channelHome, "您现在不是企业商家，是否前往去验证成为企业商家？", Aty_Auth_Shops_Enterprise.class);

        PreferenceManager.getInstance().setGlCurrentUserRegionId(4501);
        // An empty phone number trips the phone gate before the industry gate; once the phone is
        // set, the same tap reaches the industry gate.
        PreferenceManager.getInstance().setGlCurrentUserPhoneNumber("");
        Activity service = Robolectric.buildActivity(Aty_Release_Select.class, new Intent().putExtra("menu_type", 1021)).setup().get();
        service.findViewById(R.id.two_release_tv).performClick();
        confirm(service, "您还没有进行手机认证，是否前往认证？", Aty_Auth_Phone.class);
        PreferenceManager.getInstance().setGlCurrentUserPhoneNumber("13800000001");
        service.findViewById(R.id.two_release_tv).performClick();
        confirm(service, "您还没有进行行业认证，是否前往认证？", Aty_Auth_Industry_Area.class);
    }

    /** MainActivity with its 发布 tab shown. */
    private static MainActivity releaseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_release_rb).performClick();
        // Pending fragment transactions are run so that the release tab's buttons exist before the
        // caller looks them up.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** A tap on this button opens this screen (with this menu_type, when one is given); gives its Intent. */
    private static Intent assertOpens(Activity from, int button, Class<? extends Activity> screen, int menuType) {
        from.findViewById(button).performClick();
        Intent opened = TestSupport.nextScreen(from);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // getIntExtra falls back to -1, so a missing menu_type fails whenever a value is expected.
        if (menuType != -1) {
            assertEquals(menuType, opened.getIntExtra("menu_type", -1));
        }
        return opened;
    }

    /** The gate's dialog asks this; its 确定 opens this verification screen. */
    private static void confirm(Activity from, String question, Class<? extends Activity> verification) {
        // The dialog is found through its message view, and its text tells the gates apart.
        Dialog dialog = TestSupport.dialog(R.id.dlg_custom_message_tv);
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dlg_custom_message_tv)).getText().toString());
        dialog.findViewById(R.id.dlg_custom_positive_tv).performClick();
        // 确定 must start the given verification screen, checked by class name.
        assertEquals(verification.getName(), TestSupport.nextScreen(from).getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
