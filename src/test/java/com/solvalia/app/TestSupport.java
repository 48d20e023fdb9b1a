package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_Login;
import com.solvalia.server.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The one test helper: the backend stand-in, once per JVM, and waiting on the main looper. */
public final class TestSupport {

    private static final long WAIT_MILLIS = 15000;

    private TestSupport() {
    }

    /**
     * Starts the stand-in at the port the build sets (once) with nothing kept yet, and forgets the
     * app's located city.
     */
    public static StubServer server() throws Exception {
        StubServer server = StubServer.start(Integer.parseInt(System.getProperty("solvalia.server.port", "18089")));
        server.reset();
        // MapLocationUtil locates once per process; each test is a new start of the app.
        Field instance = Class.forName("com.solvalia.app.widget.MapLocationUtil").getDeclaredField("mMapLocationUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        return server;
    }

    /**
     * Puts a user into the stand-in's store (a new user's fields, then the name/value pairs given,
     * such as "roleId", 7) and logs it in through Aty_Login; gives the stored user.
     */
    public static Map<String, Object> loggedInUser(String phone, Object... fields) throws Exception {
        Map<String, Object> user = StubServer.get().store().addUser(phone, "abc123");
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        login(phone, "abc123");
        return user;
    }

    /** Logs in through Aty_Login with this phone and password, and waits until it hands back. */
    public static void login(String phone, String password) throws Exception {
        final Aty_Login login = Robolectric.buildActivity(Aty_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_number_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        waitUntil("Aty_Login logs " + phone + " in", login::isFinishing);
    }

    /**
     * Each test class holds this rule: after a test, it lets what the test set going (answers on
     * their way, pictures loading) reach the main looper while the test's screens still stand, so
     * that none of it lands in the next test's start.
     */
    public static final TestRule SETTLE = (base, description) -> new org.junit.runners.model.Statement() {
        @Override
        public void evaluate() throws Throwable {
            base.evaluate();
            long end = System.currentTimeMillis() + 3000;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
                if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
            // Then the screens that still stand close, so that a countdown they run stops and
            // doesn't tick into the next test's start.
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            for (Stage stage : new Stage[] {Stage.RESUMED, Stage.STARTED, Stage.RESTARTED, Stage.PAUSED, Stage.STOPPED, Stage.CREATED}) {
                for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                    if (stage == Stage.RESUMED) {
                        instrumentation.callActivityOnPause(activity);
                    }
                    if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                        instrumentation.callActivityOnStop(activity);
                    }
                    instrumentation.callActivityOnDestroy(activity);
                }
            }
        }
    };

    /** Runs the main looper until the condition holds, and fails after a bounded wait. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        Throwable last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException | AssertionError e) {
                // what the condition looks at (a row, a view) isn't there yet
                last = e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting until " + what, last);
    }

    /** The next screen that this activity started (permission requests passed over), or null. */
    public static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The first shown view under root whose text is this one, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The newest dialog that shows and holds this view. (Not the latest dialog as such: a request's
     * wait dialog may open after the one a click opened.)
     */
    public static Dialog dialog(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The newest dialog that shows this text. */
    public static Dialog dialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && findText(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Clicks the view that shows this text, or its nearest clickable parent (a list row). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Taps a form's release button, and again after "图片压缩完成请发布" if the form waited for a
     * picture still being compressed; waits until the form has posted and closes.
     */
    public static void release(Activity form, int releaseId) throws Exception {
        form.findViewById(releaseId).performClick();
        waitUntil("the form posts or its pictures are compressed",
                () -> form.isFinishing() || "图片压缩完成请发布".equals(ShadowToast.getTextOfLatestToast()));
        if (!form.isFinishing()) {
            form.findViewById(releaseId).performClick();
            waitUntil("the form posts and closes", form::isFinishing);
        }
    }

    /** A small picture, kept by the stand-in; gives the URL that serves it. */
    public static String picture(StubServer server) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return server.keep(png.toByteArray());
    }
}
