/*
 * Walks through 我的认证 and the verification screens it opens from MainActivity's 我的 tab, against the
 * server that TestSupport.server() starts and a user that TestSupport.loggedInUser() seeds. Each
 * screen is opened from the Intent its caller started (next, open), then filled with type, pick
 * and the picture helpers and submitted. returnTo then feeds its result back, and the test checks
 * the caller's text and the user map, which the server changes in place. MediaStoreOfTheDevice
 * answers the camera and album lookups from real files that picture() writes. Waits go through
 * TestSupport.waitUntil because replies and list loads arrive later.
 */
package com.solvalia.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.personal_center.Aty_Auth_Industry_Area;
import com.solvalia.app.ui.personal_center.Aty_Auth_Phone;
import com.solvalia.app.ui.personal_center.Aty_Auth_Real_Name;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Enterprise;
import com.solvalia.app.ui.personal_center.Aty_Auth_Shops_Personal;
import com.solvalia.app.ui.personal_center.Aty_Change_Phone_Number;
import com.solvalia.app.ui.personal_center.Aty_My_Auth;
import com.solvalia.app.ui.personal_center.Aty_My_Info;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My verification, phone, real name, region and industry, personal and enterprise merchant. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void myVerificationShowsEachStatusAndOpensItsScreens() throws Exception {
        TestSupport.server();
        // The key and value pairs after the phone set fields of the seeded user, so 我的认证 opens
        // showing verified statuses.
        TestSupport.loggedInUser("13800000062", "phoneCer", "2", "realName", "李四", "idCardCer", "2", "intyId", 10, "regiId", 4502);
        Aty_My_Auth auth = myAuth();
        // The number is masked to its first three and last four digits.
        assertEquals("138****0062", text(auth, R.id.auth_phone_number_tv));
        assertEquals("更换", text(auth, R.id.auth_change_phone_tv));
        assertEquals("李四", text(auth, R.id.auth_show_real_name_tv));
        assertEquals("个人房产/柳州", text(auth, R.id.auth_area_industry_name_tv));
        assertEquals("已认证", text(auth, R.id.auth_area_industry_tv));
        // Opening 我的认证 puts the user's region id into preferences, where it is read back here.
        assertEquals(4502, PreferenceManager.getInstance().getGlCurrentUserRegionId());

        auth.findViewById(R.id.auth_change_phone_tv).performClick();
        // With phoneCer 2 the phone row reads 更换 and opens the change screen. Left unset, it reads
        // 认证 and opens Aty_Auth_Phone, as the next test shows.
        assertEquals(Aty_Change_Phone_Number.class.getName(), next(auth).getComponent().getClassName());
        auth.findViewById(R.id.auth_shops_tv).performClick();
        Intent shops = next(auth);
        assertEquals(Aty_Auth_Shops.class.getName(), shops.getComponent().getClassName());
        // The merchant screen receives the verified real name as an extra.
        assertEquals("李四", shops.getStringExtra("realName"));
        auth.findViewById(R.id.auth_area_industry_tv).performClick();
        assertEquals(Aty_Auth_Industry_Area.class.getName(), next(auth).getComponent().getClassName());
    }

    @Test
    public void aRejectedMerchantApplicationShowsWhy() throws Exception {
        TestSupport.server();
        // With businessCer 3 the merchant row reads 认证未通过, and the refusal reason appears where
        // the shop name would be.
        TestSupport.loggedInUser("13800000162", "businessCer", "3", "businessCerReason", "营业执照不清晰");
        Aty_My_Auth auth = myAuth();
        assertEquals("认证未通过", text(auth, R.id.auth_shops_tv));
        assertEquals("营业执照不清晰", text(auth, R.id.auth_shop_name_tv));
    }

    @Test
    public void verifyingMyPhoneKeepsItAsVerified() throws Exception {
        StubServer server = TestSupport.server();
        // The returned map is the one the server keeps, so the asserts after the flow see what the
        // server wrote.
        Map<String, Object> user = TestSupport.loggedInUser("13800000063");
        Aty_My_Auth auth = myAuth();
        assertEquals("认证", text(auth, R.id.auth_change_phone_tv));
        auth.findViewById(R.id.auth_change_phone_tv).performClick();
        Aty_Auth_Phone phone = open(auth, Aty_Auth_Phone.class);
        type(phone, R.id.auth_phone_phone_number_et, "13900000063");
        sendCode(phone, R.id.auth_phone_get_verification_code_tv);
        // The code is read from the server's store for the new number. It is only there once
        // sendCode has waited for the sent toast.
        type(phone, R.id.auth_phone_verification_code_et, server.store().code("13900000063"));
        type(phone, R.id.auth_phone_pwd_first_et, "abc456");
        type(phone, R.id.auth_phone_pwd_2nd_et, "abc456");
        phone.findViewById(R.id.auth_phone_ok_tv).performClick();
        // returnTo waits for the phone screen to finish, then delivers its result to 我的认证, which
        // redraws the phone row.
        returnTo(auth, phone);

        assertEquals("13900000063", text(auth, R.id.auth_phone_number_tv));
        assertEquals("更换", text(auth, R.id.auth_change_phone_tv));
        assertEquals("13900000063", user.get("phone"));
        assertEquals("2", user.get("phoneCer"));
        assertEquals("abc456", user.get("password"));
    }

    @Test
    public void aChangedPhoneIsKeptAndLogsIn() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000064", "phoneCer", "2");
        Aty_My_Auth auth = myAuth();
        auth.findViewById(R.id.auth_change_phone_tv).performClick();
        Aty_Change_Phone_Number change = open(auth, Aty_Change_Phone_Number.class);
        type(change, R.id.change_phone_number_et, "13900000064");
        sendCode(change, R.id.change_get_verification_code_tv);
        type(change, R.id.change_verification_code_tv, server.store().code("13900000064"));
        change.findViewById(R.id.change_ok_btn_tv).performClick();
        returnTo(auth, change);

        assertEquals("13900000064", text(auth, R.id.auth_phone_number_tv));
        // Logging in with the new number shows that the server moved the account, not only the
        // screen's text.
        TestSupport.login("13900000064", "abc123");
        assertEquals("13900000064", PreferenceManager.getInstance().getGlCurrentUserPhoneNumber());
    }

    @Test
    public void myRealNameIsVerifiedAndKept() throws Exception {
        TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000065");
        Aty_My_Auth auth = myAuth();
        auth.findViewById(R.id.auth_real_name_tv).performClick();
        Aty_Auth_Real_Name realName = open(auth, Aty_Auth_Real_Name.class);
        type(realName, R.id.real_name_et, "王五");
        // An 18-character ID card number ending in X, which the app's checks accept.
        type(realName, R.id.real_name_id_card_et, "11010519491231002X");
        realName.findViewById(R.id.real_name_ok_btn_tv).performClick();
        returnTo(auth, realName);

        assertEquals("王五", text(auth, R.id.auth_show_real_name_tv));
        assertEquals("王五", user.get("realName"));
        assertEquals("11010519491231002X", user.get("iDCard"));
        // idCardCer becomes 2, the value the first test sets to show a verified status.
        assertEquals("2", user.get("idCardCer"));
    }

    @Test
    public void myRegionAndIndustryAreChosenFromTheReferenceListsAndKept() throws Exception {
        TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000066");
        Aty_My_Auth auth = myAuth();
        auth.findViewById(R.id.auth_area_industry_tv).performClick();
        Aty_Auth_Industry_Area area = open(auth, Aty_Auth_Industry_Area.class);
        // Province, then city, then industry: each pick waits until its row is offered before
        // tapping it.
        pick(area, R.id.auth_region_province_tv, "广西");
        pick(area, R.id.auth_region_city_tv, "南宁");
        pick(area, R.id.auth_region_industry_tv, "个人房产");
        area.findViewById(R.id.auth_region_ok_tv).performClick();
        returnTo(auth, area);

        assertEquals("南宁/个人房产", text(auth, R.id.auth_area_industry_name_tv));
        // The picked names come back as ids, both in the user row and in preferences.
        assertEquals(4501, user.get("regiId"));
        assertEquals(10, user.get("intyId"));
        assertEquals(4501, PreferenceManager.getInstance().getGlCurrentUserRegionId());
        assertEquals(10, PreferenceManager.getInstance().getGlCurrentUserIndustryId());
    }

    @Test
    public void aPersonalMerchantApplicationMakesMeARole8Merchant() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000067");
        Aty_My_Auth auth = myAuth();
        auth.findViewById(R.id.auth_shops_tv).performClick();
        Aty_Auth_Shops shops = open(auth, Aty_Auth_Shops.class);
        shops.findViewById(R.id.auth_shop_personal_name_tv).performClick();
        Aty_Auth_Shops_Personal personal = open(shops, Aty_Auth_Shops_Personal.class);
        type(personal, R.id.auth_personal_name_et, "孙八");
        type(personal, R.id.auth_personal_id_card_et, "11010519491231002X");
        // The photo goes through the camera path; the enterprise test uses the album path instead.
        takePhoto(personal, personal.findViewById(R.id.select_image_iv), 40, 30);
        pick(personal, R.id.auth_personal_industry_tv, "个人汽车");
        pick(personal, R.id.auth_personal_province_tv, "广西");
        pick(personal, R.id.auth_personal_city_tv, "柳州");
        personal.findViewById(R.id.auth_ok_btn_tv).performClick();
        returnTo(shops, personal);
        // Success finishes the personal form and also the 商户认证 chooser that started it.
        assertTrue(shops.isFinishing());

        assertEquals(8, user.get("roleId"));
        assertEquals(49, user.get("intyId"));
        assertEquals(4502, user.get("regiId"));
        assertEquals(49, PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        assertEquals(4502, PreferenceManager.getInstance().getGlCurrentUserRegionId());
        // The application is the first row of merchant_applications, and its image is already
        // uploaded under the server's upload/ path.
        Map<String, Object> application = server.store().rows("merchant_applications").get(0);
        assertEquals("孙八", application.get("realName"));
        assertTrue(application.get("img").toString().startsWith(server.baseUrl() + "upload/"));

        // The next login hands the role to the posting gates and 我的资料, which shows the personal block.
        TestSupport.login("13800000067", "abc123");
        assertEquals(8, PreferenceManager.getInstance().getGlCurrentUserRoleId());
        Aty_My_Info info = Robolectric.buildActivity(Aty_My_Info.class).setup().get();
        // 我的资料 fills in after its data arrives, so the personal block is waited for, while the
        // shop block stays hidden.
        TestSupport.waitUntil("我的资料 shows the personal block", () -> info.findViewById(R.id.info_personal_llt).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.info_shop_llt).getVisibility());
    }

    @Test
    public void aPersonalMerchantApplicationWithoutAPhotoAsksForOne() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000167");
        // The form is built without a starting Intent, since only its check for a missing photo is
        // tested.
        Aty_Auth_Shops_Personal personal = Robolectric.buildActivity(Aty_Auth_Shops_Personal.class).setup().get();
        type(personal, R.id.auth_personal_name_et, "孙八");
        type(personal, R.id.auth_personal_id_card_et, "11010519491231002X");
        pick(personal, R.id.auth_personal_industry_tv, "个人汽车");
        pick(personal, R.id.auth_personal_province_tv, "广西");
        pick(personal, R.id.auth_personal_city_tv, "柳州");
        personal.findViewById(R.id.auth_ok_btn_tv).performClick();
        TestSupport.waitUntil("the photo is asked for", () -> "请选择图片".equals(ShadowToast.getTextOfLatestToast()));
        // No application row was written: the form stops before sending.
        assertTrue(server.store().rows("merchant_applications").isEmpty());
    }

    @Test
    public void anEnterpriseMerchantApplicationMakesMeARole7MerchantWithMyCompany() throws Exception {
        StubServer server = TestSupport.server();
        // Region and industry verified before: the form locks them, and the success keeps them.
        Map<String, Object> user = TestSupport.loggedInUser("13800000068", "intyId", 10, "regiId", 4501);
        Aty_My_Auth auth = myAuth();
        auth.findViewById(R.id.auth_shops_tv).performClick();
        Aty_Auth_Shops shops = open(auth, Aty_Auth_Shops.class);
        shops.findViewById(R.id.auth_shop_enterprise).performClick();
        Aty_Auth_Shops_Enterprise enterprise = open(shops, Aty_Auth_Shops_Enterprise.class);
        // The locked city fills in only after the user's data loads, so it is waited for before
        // the picture is picked.
        TestSupport.waitUntil("the form locks my region", () -> "南宁".equals(text(enterprise, R.id.auth_shops_city_tv)));
        assertEquals("房产企业", text(enterprise, R.id.auth_shops_industry_tv));
        pickPicture(enterprise, enterprise.findViewById(R.id.auth_shops_img_iv));
        type(enterprise, R.id.auth_shops_name_tv, "南宁甲房产公司");
        pick(enterprise, R.id.auth_shops_nature_tv, "私营企业");
        type(enterprise, R.id.auth_shops_legal_person_et, "赵六");
        type(enterprise, R.id.auth_shops_phone_tv, "13700000068");
        type(enterprise, R.id.auth_shops_contact_name_et, "钱七");
        type(enterprise, R.id.auth_shops_info_et, "新房与二手房");
        enterprise.findViewById(R.id.auth_shops_ok_btn_tv).performClick();
        returnTo(shops, enterprise);

        assertEquals(7, user.get("roleId"));
        // The industry moves from the seeded 10 to 41, while the region stays at 4501.
        assertEquals(41, user.get("intyId"));
        assertEquals(4501, user.get("regiId"));
        assertEquals(41, PreferenceManager.getInstance().getGlCurrentUserIndustryId());
        assertEquals(4501, PreferenceManager.getInstance().getGlCurrentUserRegionId());
        // The company details are nested in the user row as their own map.
        Map<?, ?> company = (Map<?, ?>) user.get("company");
        assertEquals("南宁甲房产公司", company.get("companyName"));
        assertEquals("私营企业", company.get("nature"));
        assertEquals("13700000068", company.get("conphone"));
        assertTrue(server.store().rows("merchant_applications").get(0).get("img").toString().startsWith(server.baseUrl()));
    }

    @Test
    public void anAlbumPictureTheMediaStoreNoLongerHoldsIsNotFound() throws Exception {
        TestSupport.server();
        TestSupport.loggedInUser("13800000168");
        Aty_Auth_Shops_Enterprise enterprise = Robolectric.buildActivity(Aty_Auth_Shops_Enterprise.class).setup().get();
        // The provider is registered before the album result is handed over, which is when the
        // screen queries it.
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        enterprise.findViewById(R.id.auth_shops_img_iv).performClick();
        TestSupport.dialog(R.id.select_album_tv).findViewById(R.id.select_album_tv).performClick();
        // No file exists at this path, so MediaStoreOfTheDevice.query returns an empty cursor and
        // the screen reports 找不到图片.
        Uri gone = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("/sdcard/DCIM/gone.png").build();
        // next(enterprise) pops the album Intent that the 相册 tap started, so this result answers
        // that request.
        shadowOf(enterprise).receiveResult(next(enterprise), Activity.RESULT_OK, new Intent().setData(gone));
        TestSupport.waitUntil("the picture is not found", () -> "找不到图片".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongCodeAndAnInvalidIdCardAreRefusedByTheAppsOwnChecks() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000069");
        Aty_Auth_Phone phone = Robolectric.buildActivity(Aty_Auth_Phone.class).setup().get();
        type(phone, R.id.auth_phone_phone_number_et, "13900000069");
        sendCode(phone, R.id.auth_phone_get_verification_code_tv);
        // Whatever code the server stored, the other of 111111 and 222222 is typed, so the code
        // can never match.
        String wrong = server.store().code("13900000069").equals("111111") ? "222222" : "111111";
        type(phone, R.id.auth_phone_verification_code_et, wrong);
        type(phone, R.id.auth_phone_pwd_first_et, "abc456");
        type(phone, R.id.auth_phone_pwd_2nd_et, "abc456");
        phone.findViewById(R.id.auth_phone_ok_tv).performClick();
        TestSupport.waitUntil("the wrong code is refused", () -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        Aty_Auth_Real_Name realName = Robolectric.buildActivity(Aty_Auth_Real_Name.class).setup().get();
        type(realName, R.id.real_name_et, "王五");
        // This number differs only in its last character from the one accepted in
        // myRealNameIsVerifiedAndKept, so only its check character is at fault.
        type(realName, R.id.real_name_id_card_et, "110105194912310021");
        realName.findViewById(R.id.real_name_ok_btn_tv).performClick();
        TestSupport.waitUntil("the invalid ID card is refused", () -> "请输入合法的身份证号码".equals(ShadowToast.getTextOfLatestToast()));

        // Neither screen changed the user on the server: the phone is the seeded one and both
        // statuses are still unset.
        assertEquals("13800000069", user.get("phone"));
        assertNull(user.get("phoneCer"));
        assertNull(user.get("realName"));
    }

    // ---- helpers of the verification and profile tests ----

    /** MainActivity → 我的 → 我的认证, once it shows what the stand-in holds. */
    static Aty_My_Auth myAuth() throws Exception {
        // personalCentre shows 我的 and runs its fragment transaction at once, so my_auth_tv is
        // already in the view tree.
        MainActivity main = personalCentre();
        main.findViewById(R.id.my_auth_tv).performClick();
        Aty_My_Auth auth = open(main, Aty_My_Auth.class);
        // Waiting until the area and industry line is non-empty keeps later asserts from reading
        // the screen before its data arrives.
        TestSupport.waitUntil("我的认证 shows the statuses", () -> !text(auth, R.id.auth_area_industry_name_tv).isEmpty());
        return auth;
    }

    /** The launcher's MainActivity on its 我的 tab. */
    static MainActivity personalCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_personal_rb).performClick();
        // Without executePendingTransactions the tab's fragment would only be added on a later
        // looper pass, and its views could not be found yet.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** What this screen started next (a screen, the album, the camera), permission requests passed over. */
    static Intent next(Activity activity) {
        Intent intent;
        // Permission request Intents are popped and skipped, so a screen that asks for permissions
        // before opening the camera or album still yields that Intent. A null ends the loop and
        // fails the assert below.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", intent);
        return intent;
    }

    /** Starts the screen that this one started, with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen finishes, and hands its result to the screen that started it. */
    static void returnTo(Activity caller, Activity screen) throws Exception {
        TestSupport.waitUntil(screen.getClass().getSimpleName() + " finishes", screen::isFinishing);
        // receiveResult looks the request up by Intent, so a fresh Intent naming the same screen
        // class matches the request the caller made.
        Intent request = new Intent(caller, screen.getClass());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a verification code and waits until the screen has it. */
    static void sendCode(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestSupport.waitUntil("the code is sent", () -> "验证码已经发送到手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a drop-down of the form and picks the row that shows this text (once the lists came). */
    static void pick(Activity activity, int field, String row) throws Exception {
        // Each attempt opens the drop-down. If the row is not there yet, the popup is dismissed,
        // so the next attempt opens one built from newer data.
        TestSupport.waitUntil(row + " is offered", () -> {
            activity.findViewById(field).performClick();
            // Idling the main looper lets the click show the popup before it is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View view = popup == null || !popup.isShowing() ? null : find(popup.getContentView(), row);
            if (view == null) {
                if (popup != null) {
                    popup.dismiss();
                }
                return false;
            }
            // The matched text view may sit inside a row whose click listener is on an ancestor,
            // so the walk climbs to the first view that has one.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            return true;
        });
        // The field now shows the row's text, which confirms that the tap was taken.
        assertEquals(row, text(activity, field));
    }

    /** The view under root that shows this text, or null. */
    static View find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // measure(0, 0) makes a RecyclerView lay out its rows as child views, so a list inside
            // a fresh popup can be searched.
            if (root instanceof RecyclerView) {
                ((RecyclerView) root).measure(0, 0);
            }
            // The search is depth-first and the first match in child order wins, so a repeated
            // text further on is never reached.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes a picture with the camera from the picture dialog that this view opens: the camera
     * writes a noisy picture of this size into the file the screen asked for and reports success.
     */
    static File takePhoto(Activity activity, View imageView, int width, int height) throws Exception {
        // External storage is reported as mounted before the tap, so the camera path finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        imageView.performClick();
        TestSupport.dialog(R.id.select_camera_tv).findViewById(R.id.select_camera_tv).performClick();
        Intent camera = next(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output file is the path of the EXTRA_OUTPUT Uri the screen put on the camera Intent.
        // picture() fills it before the result arrives, as a camera would.
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(file, width, height);
        // RESULT_OK with null data is the reply of a camera that saved its picture to
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    /** Picks a picture from the album through the picture dialog that this view opens; gives its file. */
    static File pickPicture(Activity activity, View imageView) throws Exception {
        Robolectric.setupContentProvider(MediaStoreOfTheDevice.class, MediaStore.AUTHORITY);
        // nanoTime keeps each picked file's name distinct within a run.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "album" + System.nanoTime() + ".png");
        picture(file, 40, 30);
        imageView.performClick();
        TestSupport.dialog(R.id.select_album_tv).findViewById(R.id.select_album_tv).performClick();
        Intent album = next(activity);
        // appendPath encodes the slashes, so the whole file path becomes one segment, which
        // getLastPathSegment decodes back in the provider.
        Uri picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(file.getPath()).build();
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        return file;
    }

    /**
     * The device's media store: it finds the file of a picture that the album hands back (its
     * path is the last segment of the URI here; no row once the file is gone), and keeps the file
     * that a camera intent names as the camera's output (Android asks it to scan that file for an
     * app that targets SDK 28).
     */
    public static class MediaStoreOfTheDevice extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // The path passed in is answered with a file Uri for it under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // getLastPathSegment gives back the full path packed into the Uri by pickPicture; a
            // missing file leaves the cursor with no row.
            if (new File(uri.getLastPathSegment()).exists()) {
                cursor.addRow(new Object[]{uri.getLastPathSegment()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Writes a PNG of random pixels (so that it stays large) into the file. */
    static void picture(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded with the width, so the same size gives the same pixels on every run.
        Random random = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // The parent directories are made first, since ImageIO.write does not create them.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }
}
