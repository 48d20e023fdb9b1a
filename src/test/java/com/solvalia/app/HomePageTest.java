/*
 * Robolectric test of the home page's hot lists against a StubServer. It seeds two 南宁 listings (a
 * house and a car) and one 柳州 house, starts MainActivity, and finds home rows by their title text
 * through hot(), which looks only at the RecyclerView's attached children. The tall screen
 * qualifier gives room for more rows to be laid out at once. It then opens a house's detail from
 * its picture, adds a third listing, and calls Frg_Home.onRefresh to check the lists are asked for
 * again.
 */
package com.solvalia.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.fragment.Frg_Home;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_Details_Personal;
import com.solvalia.server.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home page shows the listings of the asked city in its hot lists, and asks again on refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomePageTest {

    /**
     * JUnit applies this rule around each test method of the class.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void hotListsShowTheCitysListings() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        Map<String, Object> house = server.store().addListing("46", listing("江景两房", "南宁", photo));
        Map<String, Object> car = listing("宝马三系", "南宁", photo);
        // The car carries a brandId, and the test expects the brand name 宝马 to appear in the list
        // for it.
        car.put("brandId", 2);
        server.store().addListing("43", car);
        server.store().addListing("46", listing("别城的房", "柳州", photo));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("the hot house shows its picture", () -> hot(main, "热门房源", R.id.home_hot_house_tl_iv).getDrawable() != null);
        assertEquals(View.VISIBLE, hot(main, "热门车型", R.id.home_hot_house_tl_iv).getVisibility());
        // Only one 南宁 house exists (the 柳州 one is left out), so the hot house row's second picture
        // slot stays hidden.
        assertNotEquals(View.VISIBLE, hot(main, "热门房源", R.id.home_hot_house_tr_iv).getVisibility());
        TestSupport.waitUntil("the car's brand shows", () -> hasText(main.findViewById(R.id.app_list_recyclerview), "宝马"));

        hot(main, "热门房源", R.id.home_hot_house_tl_iv).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Aty_Estate_Second_House_Details_Personal.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the listing's id as the int extra "detail_id_ints"; −1 is
        // returned only if it is missing.
        assertEquals(house.get("id"), detail.getIntExtra("detail_id_ints", -1));

        // A listing on channel "47" in 南宁 is added after the first load, so it can only show up
        // through a new request.
        server.store().addListing("47", listing("整租一房", "南宁", photo));
        Frg_Home home = (Frg_Home) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        home.onRefresh();
        // The second hot-house slot turning visible shows that the refresh re-read the list, now
        // with two 南宁 houses.
        TestSupport.waitUntil("the refresh shows the new listing", () -> hot(main, "热门房源", R.id.home_hot_house_tr_iv).getVisibility() == View.VISIBLE);
    }

    private static Map<String, Object> listing(String title, String city, String photo) {
        Map<String, Object> listing = new HashMap<>();
        listing.put("title", title);
        listing.put("regiCity", city);
        listing.put("photos", Collections.singletonList(photo));
        // A fixed owner id is enough here, since no user is needed for these listings.
        listing.put("userId", 7);
        return listing;
    }

    /** A view of the home page row whose title is the given one. */
    static ImageView hot(MainActivity main, String title, int id) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.app_list_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTv = (TextView) list.getChildAt(i).findViewById(R.id.home_hot_title_tv);
            // Rows without a hot title view, such as other home sections, are skipped by the null
            // check.
            if (titleTv != null && title.contentEquals(titleTv.getText())) {
                return (ImageView) list.getChildAt(i).findViewById(id);
            }
        }
        // Throwing names the missing row, so a failed lookup says which title was not laid out.
        throw new AssertionError("no row " + title);
    }

    private static boolean hasText(View view, String text) {
        // Matches the whole text exactly, searching the tree depth-first until the first hit.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
