package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.personal.Aty_Enstate_Want_To_Buy_Detail_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_List_Personal;
import com.solvalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J21, J22, J25–J28, J49–J52: the personal zone's second-hand and rental houses, listed, shown and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HousePersonalTest {

    @Test
    public void secondHandListNarrowsByDistrictAndKeywordAndOpensTheDetail() throws Exception {
        StubServer server = TestSupport.server();
        house(server, "出售", "江景两房", "南宁", "青秀区", "price", "120");
        house(server, "出售", "老城一房", "南宁", "兴宁区", "price", "60");
        Map<String, Object> river = house(server, "出售", "江景三房", "南宁", "青秀区", "price", "180");
        house(server, "出售", "柳州三房", "柳州", "城中区", "price", "90");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("the home page shows 个人区", () -> row(main, "个人区") != null);
        GridView menu = (GridView) row(main, "个人区").findViewById(R.id.home_enterprise_menu_gv);
        menu.performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Aty_Estate_Second_House_List_Personal.class.getName(), started.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(Aty_Estate_Second_House_List_Personal.class, started).setup().get();
        waitForTitles(list, "江景三房", "老城一房", "江景两房");
        pick(list, R.id.first_condition_llt, "青秀区");
        waitForTitles(list, "江景三房", "江景两房");
        search(list, "三房");
        waitForTitles(list, "江景三房");

        rows(list).get(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(river.get("id"), detail.getIntExtra("detail_id_ints", -1));
    }

    // ---- helpers ----

    /** A post as its form stores it (the form's own field names), with the poster, city, district and side. */
    private static Map<String, Object> house(StubServer server, String side, String title, String city, String district,
                                             Object... fields) throws Exception {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", title);
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        post.put("supplyDemand", side);
        post.put("regiCity", city);
        post.put("regiArea", district);
        post.put("photos", "出售".equals(side) || "出租".equals(side)
                ? Collections.singletonList(TestSupport.picture(server)) : new ArrayList<>());
        if (!post.containsKey("userId")) {
            post.put("userId", server.store().addUser("139" + System.nanoTime() % 100000000, "abc123").get("userId"));
        }
        return server.store().addListing("出售".equals(side) || "求购".equals(side) ? "46" : "47", post);
    }

    /** The home page row whose title is the given one, or null. */
    private static View row(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.app_list_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTv = (TextView) list.getChildAt(i).findViewById(R.id.home_industry_tv);
            if (titleTv != null && title.contentEquals(titleTv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of a list screen (its RecyclerView's children that have a title). */
    private static List<View> rows(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rental_house_list_recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title(rv.getChildAt(i)) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    private static String title(View row) {
        for (int id : new int[]{R.id.house_title_tv, R.id.car_wanted_title_tv}) {
            TextView title = (TextView) row.findViewById(id);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    private static void waitForTitles(Activity list, String... titles) throws Exception {
        TestSupport.waitUntil("the list shows " + Arrays.toString(titles), () -> {
            List<String> shown = new ArrayList<>();
            for (View row : rows(list)) {
                shown.add(title(row));
            }
            return shown.equals(Arrays.asList(titles));
        });
    }

    /** Taps a view and then, in the pop-up it opens, the row with this text. */
    private static void pick(Activity activity, int anchor, String text) throws Exception {
        activity.findViewById(anchor).performClick();
        TestSupport.waitUntil("a pop-up offers " + text, () -> find(popup(), text) != null);
        click(find(popup(), text));
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    /** The text view showing exactly this text in a view tree, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view, or the nearest of its parents that listens for clicks. */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list's search: the search screen gives back this keyword. */
    private static void search(Activity list, String keyword) {
        list.findViewById(R.id.top_toolbar_search_tv).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", keyword));
    }
}
