package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_Search;
import com.solvalia.app.ui.activity.Aty_Show_Images;
import com.solvalia.app.ui.aty_release.Aty_Release_Second_House_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Second_House_List_Enterprise;
import com.solvalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06–J12, J43–J45: the enterprise house channels (新房, 二手房, 房屋租赁) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class EstateEnterpriseTest {

    @Test
    public void postSecondHouseShowsInItsList() throws Exception {
        StubServer server = TestSupport.server();
        Map<String, Object> user = TestSupport.loggedInUser("13900000044", "roleId", 7, "intyId", 41);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Aty_Release_Second_House_Enterprise.class).putExtra("menu_type", 1011);
        Aty_Release_Second_House_Enterprise form = Robolectric.buildActivity(Aty_Release_Second_House_Enterprise.class, start).setup().get();
        pickPicture(form);
        type(form, R.id.release_second_house_title_edt, "青秀山下三房");
        type(form, R.id.release_second_house_totleprice_edt, "120");
        form.findViewById(R.id.release_second_house_roomtype_three).performClick();
        choose(form, R.id.release_second_house_category_tv, "住宅");
        type(form, R.id.release_second_house_area_edt, "98");
        type(form, R.id.release_second_house_age_edt, "6");
        choose(form, R.id.release_second_house_decoration_tv, "精装");
        choose(form, R.id.release_second_house_special_tv, "学区房");
        type(form, R.id.release_second_house_introduction_edt, "南北通透，采光好");
        choose(form, R.id.release_second_house_province_tv, "广西");
        choose(form, R.id.release_second_house_city_tv, "南宁");
        choose(form, R.id.release_second_house_county_tv, "青秀区");
        type(form, R.id.release_second_house_addr_detail_et, "民族大道1号");
        type(form, R.id.release_second_house_user_name_edt, "李经理");
        type(form, R.id.release_second_house_user_phone_edt, "13900000044");
        form.findViewById(R.id.release_second_house_release_tv).performClick();
        TestSupport.waitUntil("the form posts and closes", form::isFinishing);

        Map<String, Object> listing = server.store().listings("4", "南宁").get(0);
        assertEquals("青秀山下三房", listing.get("title"));
        assertEquals(user.get("userId"), listing.get("userId"));
        assertEquals(1, ((List<?>) listing.get("photos")).size());
        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Enterprise.class,
                new Intent().putExtra("estate_type", 1011).putExtra("menu_type", 0)).setup().get();
        TestSupport.waitUntil("the list shows the new house", () -> find(list.findViewById(R.id.rental_house_list_recyclerview), "青秀山下三房") != null);
    }

    // ---- helpers ----

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a drop-down field and picks the item with this text from the popup that opens. */
    private static void choose(Activity activity, int id, String item) throws Exception {
        activity.findViewById(id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.waitUntil("the popup offers " + item, () -> find(popup.getContentView(), item) != null);
        click(find(popup.getContentView(), item));
    }

    /** Picks a small JPEG from the album through the form's "+" cell and its image dialog. */
    private static void pickPicture(Activity form) throws Exception {
        RecyclerView images = (RecyclerView) form.findViewById(R.id.img_item_rv);
        TestSupport.waitUntil("the + cell shows", () -> images.getChildCount() > 0);
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.select_img_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_album_tv).performClick();
        Intent album = shadowOf(form).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("album", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The view showing exactly this text under a root, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view or the nearest of its parents that listens for clicks (a list row). */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
