package com.solvalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.solvalia.app.ui.personal.Aty_Car_Second_Car_List_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal;
import com.solvalia.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23, J24, J29, J30, J53–J56: the personal zone's second-hand cars and car services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CarPersonalTest {

    @Test
    public void secondCarListSwitchesToWantedRowsAndOpensTheirDetail() throws Exception {
        StubServer server = TestSupport.server();
        String photo = TestSupport.picture(server);
        car(server, "出售", "宝马三系 2015款", photo, "cbId", 2, "brandName", "宝马", "type", "轿车", "price", 12.5, "cc", 2.0, "serviceLife", 4, "km", "60000", "cardOnTime", "2015-6");
        Map<String, Object> wanted = car(server, "求购", "求购一辆SUV", null, "type", "SUV", "serviceArea", "市区");

        Activity list = Robolectric.buildActivity(Aty_Car_Second_Car_List_Personal.class).setup().get();
        TestSupport.waitUntil("the cars for sale show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));
        assertTrue(texts(list.findViewById(R.id.conten_list_rv)).contains("12.5万"));

        list.findViewById(R.id.third_condition_llt).performClick();
        clickInWindows("求购");
        TestSupport.waitUntil("the wanted cars show", () -> texts(list.findViewById(R.id.conten_list_rv)).contains("求购一辆SUV"));
        assertFalse(texts(list.findViewById(R.id.conten_list_rv)).contains("宝马三系 2015款"));

        ((RecyclerView) list.findViewById(R.id.conten_list_rv)).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Aty_Car_Service_Detail_And_SecondCar_Want_Buy_Detail_Personal.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted.get("id"), detail.getIntExtra("detail_id_ints", -1));
        assertEquals(1, detail.getIntExtra("menu_type", -1));
    }

    // ---- helpers ----

    /** Keeps a personal car post (channel "48") as its form and the stand-in store it, in 南宁. */
    private static Map<String, Object> car(StubServer server, String supplyDemand, String title, String photo, Object... fields) {
        return post(server, "48", supplyDemand, title, photo, fields);
    }

    private static Map<String, Object> post(StubServer server, String channel, String supplyDemand, String title, String photo, Object... fields) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("title", title);
        post.put("describe", title + "，诚心");
        post.put("connect", "李先生");
        post.put("phone", "13900000000");
        for (int i = 0; i < fields.length; i += 2) {
            post.put((String) fields[i], fields[i + 1]);
        }
        post.put("supplyDemand", supplyDemand);
        post.put("photos", photo == null ? Collections.emptyList() : Collections.singletonList(photo));
        post.put("userId", 1);
        post.put("regiCity", "南宁");
        return server.store().addListing(channel, post);
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the row (of a list in a popup or dialog window) that shows this text. */
    private static void clickInWindows(String text) throws Exception {
        TestSupport.waitUntil("a window shows " + text, () -> rowWith(text) != null);
        rowWith(text).performClick();
    }

    private static View rowWith(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View row = rowWith(windows.getRootView(names[i]), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static View rowWith(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
