/*
 * Walks through the app once and prints what it shows instead of asserting. It adds two listings
 * to StubServer, launches Aty_Start, and follows the Intent the splash starts into MainActivity.
 * Once pictures appear on the home list it prints the visible texts, then clicks the other three
 * tabs and names the fragment each shows. print and pictures both walk the view tree recursively,
 * and listing builds the map that addListing stores.
 */
package com.solvalia.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalia.app.base.MainActivity;
import com.solvalia.app.ui.activity.Aty_Start;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from its launcher under Robolectric against the backend
 * stand-in, which first gets one house and one car posted in the default city, and prints what the
 * home page shows and which fragment each other tab opens. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class StartApp {

    /**
     * This drains the looper and closes open screens after the run, so the splash countdown stops
     * with it.
     */
    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    @Test
    public void start() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        // Both listings share one picture URL; only the second gets a brandId, and each goes under
        // its own key.
        server.store().addListing("46", listing("江景两房 南湖边", photo, null));
        server.store().addListing("43", listing("2018款宝马三系", photo, 2));

        final Aty_Start start = Robolectric.buildActivity(Aty_Start.class).setup().get();
        System.out.println("启动页: " + ((TextView) start.findViewById(R.id.time_tv)).getText());
        // A one-element array lets the lambda hand back the Intent, since locals it captures must
        // be effectively final.
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil("MainActivity opens", () -> {
            next[0] = shadowOf(start).getNextStartedActivity();
            // Each poll consumes one started Intent; those without a component, such as permission
            // requests, are passed over until one names a screen.
            return next[0] != null && next[0].getComponent() != null;
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final View home = main.findViewById(R.id.app_list_recyclerview);
        TestSupport.waitUntil("the home page shows its pictures", () -> pictures(home) > 0);
        System.out.println("首页:");
        print(home, "  ");
        System.out.println("  (" + pictures(home) + " pictures from the stand-in)");
        for (int id : new int[]{R.id.main_tab_message_rb, R.id.main_tab_release_rb, R.id.main_tab_personal_rb}) {
            main.findViewById(id).performClick();
            // Pending fragment transactions run first, so the tab's fragment is attached before
            // its visibility is read.
            main.getSupportFragmentManager().executePendingTransactions();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    System.out.println(((TextView) main.findViewById(id)).getText() + " opens " + fragment.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Every listing is in city 南宁 and belongs to user 1; brandId is added only when given, so null
     * leaves the key out entirely.
     */
    private static Map<String, Object> listing(String title, String photo, Integer brandId) {
        Map<String, Object> listing = new HashMap<>();
        listing.put("title", title);
        listing.put("regiCity", "南宁");
        listing.put("photos", Collections.singletonList(photo));
        listing.put("userId", 1);
        if (brandId != null) {
            listing.put("brandId", brandId);
        }
        return listing;
    }

    /** Prints the texts that show, in order. */
    private static void print(View view, String indent) {
        // A hidden view returns at once, so nothing inside it is printed even if its children are
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static int pictures(View view) {
        // A view counts only when all four conditions hold: for example, a visible ImageView with
        // a drawable but no tag adds 0.
        int count = view instanceof ImageView && view.getVisibility() == View.VISIBLE
                && ((ImageView) view).getDrawable() != null && view.getTag() != null ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += pictures(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
