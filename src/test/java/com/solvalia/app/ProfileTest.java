/*
 * Tests 我的资料, the nickname screen, 企业管理 and 企业完善资料 against the stub server. Each test logs in a
 * user whose map the server updates, so changes are read back from that map, from
 * PreferenceManager or from the company_album rows. company() supplies the company fields, and
 * albumPicture seeds one album row when a test needs an existing picture. The album tests tell
 * which picture was finally uploaded by comparing stored addresses or image widths.
 */
package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.easeui.db.EaseDBManager;
import com.solvalia.app.ui.personal_center.Aty_Alter_Nick_Name;
import com.solvalia.app.ui.personal_center.Aty_Company_Info_Set;
import com.solvalia.app.ui.personal_center.Aty_Company_Manage;
import com.solvalia.app.ui.personal_center.Aty_My_Info;
import com.solvalia.app.utils.PreferenceManager;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.solvalia.app.VerificationTest.open;
import static com.solvalia.app.VerificationTest.personalCentre;
import static com.solvalia.app.VerificationTest.returnTo;
import static com.solvalia.app.VerificationTest.text;
import static com.solvalia.app.VerificationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile and avatar, my nickname, my company, its info and album. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void myProfileShowsMyCompanyAndKeepsANewAvatar() throws Exception {
        StubServer server = TestSupport.server();
        // The company's conphone, not the user's own phone, is what the shop phone field shows.
        Map<String, Object> user = TestSupport.loggedInUser("13800000069", "roleId", 7, "intyId", 41, "company", company());
        MainActivity main = personalCentre();
        main.findViewById(R.id.my_profile_tv).performClick();
        Aty_My_Info info = open(main, Aty_My_Info.class);
        TestSupport.waitUntil("我的资料 shows my company", () -> "南宁乙房产公司".equals(text(info, R.id.info_company_name_tv)));
        // A user with a company sees the shop block, and the personal block is hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.info_shop_llt).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.info_personal_llt).getVisibility());
        assertEquals("房产企业", text(info, R.id.info_auth_enterprise_industry_tv));
        assertEquals("13700000069", text(info, R.id.info_shop_phone_tv));

        // A picture from the album, cropped, then saved.
        VerificationTest.pickPicture(info, info.findViewById(R.id.info_head_img_rll));
        // The crop request names its output file in EXTRA_OUTPUT; a 250×250 picture is written
        // there before RESULT_OK reports the crop as done.
        Intent crop = VerificationTest.next(info);
        VerificationTest.picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 250, 250);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The click on info_sign_out_tv is what sends the avatar here, as the toast wait that
        // follows shows.
        info.findViewById(R.id.info_sign_out_tv).performClick();
        TestSupport.waitUntil("the avatar is saved", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String photo = (String) user.get("photo");
        // The uploaded avatar gets an address under the server's upload/ path, and the same
        // address goes to the preferences.
        assertTrue(photo.startsWith(server.baseUrl() + "upload/"));
        assertEquals(photo, PreferenceManager.getInstance().getCurrentUserAvatar());
        // The chat contact for the account gets the avatar as a local file, which must not be
        // empty.
        TestSupport.waitUntil("the chat stand-in has the avatar", () -> EaseDBManager.getContact((String) user.get("account")) != null);
        assertTrue(new File(EaseDBManager.getContact((String) user.get("account")).getAvatar()).length() > 0);
    }

    @Test
    public void aNewNicknameIsKeptAndShownInMyProfileAndPersonalCentre() throws Exception {
        TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000070", "nickname", "老王");
        MainActivity main = personalCentre();
        main.findViewById(R.id.my_profile_tv).performClick();
        Aty_My_Info info = open(main, Aty_My_Info.class);
        // The loading view hides once the profile has loaded, and only then are its fields filled.
        TestSupport.waitUntil("我的资料 shows", () -> info.findViewById(R.id.info_loading_view).getVisibility() == View.GONE);
        assertEquals("老王", text(info, R.id.info_nick_name_tv));
        info.findViewById(R.id.my_info_nick_name_rl).performClick();
        Aty_Alter_Nick_Name nick = open(info, Aty_Alter_Nick_Name.class);
        assertEquals("老王", text(nick, R.id.nick_name_et));
        type(nick, R.id.nick_name_et, "小王");
        nick.findViewById(R.id.modify_ok_tv).performClick();
        // The nickname screen's result goes back to 我的资料, which then shows the new name.
        returnTo(info, nick);

        assertEquals("小王", text(info, R.id.info_nick_name_tv));
        assertEquals("小王", user.get("nickname"));
        // A new personal centre reads the nickname again, so it shows the changed value too.
        assertEquals("小王", text(personalCentre(), R.id.personal_account_tv));
    }

    @Test
    public void myCompanyShowsWhatTheStandInKeeps() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000071", "roleId", 7, "intyId", 41, "company", company(), "photo", TestSupport.picture(server));
        Aty_Company_Manage manage = companyManage();
        assertEquals("南宁乙房产公司", text(manage, R.id.company_manage_name_tv));
        assertEquals("私营企业", text(manage, R.id.company_manage_property_tv));
        assertEquals("500万", text(manage, R.id.company_manage_money_tv));
        // The stored birth "2010-5-08" is shown part by part: the month stays unpadded and the day
        // keeps its zero.
        assertEquals("2010年5月08日", text(manage, R.id.company_manage_register_time_tv));
        assertEquals("房产企业", text(manage, R.id.company_manage_industry_tv));
        assertEquals("南宁市青秀区民族大道1号", text(manage, R.id.company_manage_addr_tv));
        // What the enterprise listings' detail screens read of the company.
        assertEquals("南宁乙房产公司", PreferenceManager.getInstance().getGlCurrentUserCompanyName());
        assertEquals("13700000069", PreferenceManager.getInstance().getGlCurrentUserCompanyPhone());
        assertEquals("南宁市青秀区民族大道1号", PreferenceManager.getInstance().getGlCurrentUserCompanyAddress());
    }

    @Test
    public void companyInfoChangesItsFieldsAndAlbumAndMyCompanyShowsThem() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000072", "roleId", 7, "intyId", 41, "company", company());
        // The old album picture is remembered so that a replacement can be told apart from it.
        Object oldPhoto = albumPicture(server, user);
        Aty_Company_Manage manage = companyManage();
        manage.findViewById(R.id.company_manage_fix_info_tv).performClick();
        Aty_Company_Info_Set set = open(manage, Aty_Company_Info_Set.class);
        // The year field takes the first part of birth, "2010".
        assertEquals("2010", text(set, R.id.company_info_set_year_tv));
        RecyclerView album = (RecyclerView) set.findViewById(R.id.img_item_rv);
        // One album picture plus the add cell makes two children.
        TestSupport.waitUntil("the album shows its picture", () -> album.getChildCount() == 2);

        album.getChildAt(0).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.dialog(R.id.dlg_custom_positive_tv).findViewById(R.id.dlg_custom_positive_tv).performClick();
        // Deleting the only picture leaves just the add cell, so child 0 is the add cell when the
        // photo is taken.
        TestSupport.waitUntil("the picture is gone", () -> album.getChildCount() == 1);
        // Large enough for Luban to compress it.
        VerificationTest.takePhoto(set, album.getChildAt(0).findViewById(R.id.select_img_item), 600, 600);
        ((EditText) set.findViewById(R.id.company_info_set_addr_edt)).setText("南宁市江南区星光大道8号");
        // The first tap only compresses the large picture and shows a toast; a second tap is
        // needed to send.
        set.findViewById(R.id.company_info_set_prove_tv).performClick();
        TestSupport.waitUntil("the picture is compressed", () -> "图片压缩完成请发布".equals(ShadowToast.getTextOfLatestToast()));
        set.findViewById(R.id.company_info_set_prove_tv).performClick();
        TestSupport.waitUntil("企业完善资料 sends", set::isFinishing);
        returnTo(manage, set);
        TestSupport.waitUntil("企业管理 shows the change", () -> "南宁市江南区星光大道8号".equals(text(manage, R.id.company_manage_addr_tv)));

        List<Map<String, Object>> photos = server.store().rows("company_album");
        assertEquals(1, photos.size());
        assertNotEquals(oldPhoto, photos.get(0).get("photo"));
        // After saving, birth is stored in its dashed form again, not as the displayed text.
        assertEquals("2010-5-08", ((Map<?, ?>) user.get("company")).get("birth"));
    }

    @Test
    public void aPictureAddedAfterTheAlbumsOwnAndDeletedAgainIsNotSent() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13800000172", "roleId", 7, "intyId", 41, "company", company());
        Object oldPhoto = albumPicture(server, user);
        Aty_Company_Manage manage = companyManage();
        manage.findViewById(R.id.company_manage_fix_info_tv).performClick();
        Aty_Company_Info_Set set = open(manage, Aty_Company_Info_Set.class);
        RecyclerView album = (RecyclerView) set.findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("the album shows its picture", () -> album.getChildCount() == 2);

        // Child 1 is the add cell after the stored picture, and a small 40×30 photo is added
        // there.
        VerificationTest.takePhoto(set, album.getChildAt(1).findViewById(R.id.select_img_item), 40, 30);
        TestSupport.waitUntil("the new picture shows", () -> album.getChildCount() == 3);
        // Child 1 is now the new picture; after it is deleted, only the stored picture remains to
        // be sent.
        album.getChildAt(1).findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.dialog(R.id.dlg_custom_positive_tv).findViewById(R.id.dlg_custom_positive_tv).performClick();
        set.findViewById(R.id.company_info_set_prove_tv).performClick();
        TestSupport.waitUntil("企业完善资料 sends", set::isFinishing);

        List<Map<String, Object>> photos = server.store().rows("company_album");
        assertEquals(1, photos.size());
        // The album row still holds the original address, so nothing new was uploaded.
        assertEquals(oldPhoto, photos.get(0).get("photo"));
    }

    @Test
    public void theLargePictureIsSentWhenTheSmallOnePickedAfterItIsDeleted() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.loggedInUser("13800000272", "roleId", 7, "intyId", 41, "company", company());
        Aty_Company_Manage manage = companyManage();
        manage.findViewById(R.id.company_manage_fix_info_tv).performClick();
        Aty_Company_Info_Set set = open(manage, Aty_Company_Info_Set.class);
        RecyclerView album = (RecyclerView) set.findViewById(R.id.img_item_rv);
        // With no album pictures, the grid holds only the add cell.
        TestSupport.waitUntil("the album shows", () -> album.getChildCount() == 1);
        File large = CarEnterpriseTest.pickPicture(set, R.id.img_item_rv, 600 * 1024);
        // the grid lays out its + cell again at once, so the small one is picked before the large one is compressed
        album.measure(View.MeasureSpec.makeMeasureSpec(album.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(album.getHeight(), View.MeasureSpec.EXACTLY));
        album.layout(album.getLeft(), album.getTop(), album.getRight(), album.getBottom());
        CarEnterpriseTest.pickPicture(set, R.id.img_item_rv, 20 * 1024);
        // Position 1 is the small picture picked second; it is deleted before sending.
        CarEnterpriseTest.bind(album, 1).itemView.findViewById(R.id.select_img_item_delete_iv).performClick();
        TestSupport.dialog(R.id.dlg_custom_positive_tv).findViewById(R.id.dlg_custom_positive_tv).performClick();
        TestSupport.release(set, R.id.company_info_set_prove_tv);

        List<Map<String, Object>> photos = server.store().rows("company_album");
        assertEquals(1, photos.size());
        // The stored picture has the width of the large file, so the large picture was sent and
        // the deleted small one was not.
        assertEquals(ImageIO.read(large).getWidth(), ImageIO.read(new URL(photos.get(0).get("photo").toString())).getWidth());
    }

    /** Puts a picture into this user's company album in the stand-in, and gives its address. */
    private static Object albumPicture(StubServer server, Map<String, Object> user) throws Exception {
        Map<String, Object> picture = new LinkedHashMap<>();
        picture.put("userId", user.get("userId"));
        picture.put("photo", TestSupport.picture(server));
        // The row the store adds is returned, and its photo address is what the album tests
        // compare against.
        return server.store().add("company_album", picture).get("photo");
    }

    /** MainActivity → 我的 → 企业管理, once it shows the company. */
    private static Aty_Company_Manage companyManage() throws Exception {
        MainActivity main = personalCentre();
        main.findViewById(R.id.personal_enterprise_manage_tv).performClick();
        Aty_Company_Manage manage = open(main, Aty_Company_Manage.class);
        // The company name shows once the screen has loaded the company, and callers rely on that.
        TestSupport.waitUntil("企业管理 shows the company", () -> "南宁乙房产公司".equals(text(manage, R.id.company_manage_name_tv)));
        return manage;
    }

    /** A company as an accepted enterprise merchant application and 企业完善资料 leave it. */
    private static Map<String, Object> company() {
        // The keys are the ones the server keeps for a company; conphone and address are also what
        // PreferenceManager exposes as the company's phone and address.
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("companyName", "南宁乙房产公司");
        company.put("nature", "私营企业");
        company.put("companyLegal", "周九");
        company.put("conphone", "13700000069");
        company.put("companyDescribe", "新房与二手房");
        company.put("registeredCapital", "500万");
        company.put("birth", "2010-5-08");
        company.put("size", "50");
        company.put("address", "南宁市青秀区民族大道1号");
        return company;
    }
}
