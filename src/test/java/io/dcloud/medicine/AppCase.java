package io.dcloud.medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xapp.base.adapter.base.WrapperRcAdapter;
import com.xapp.net.base.XConfig;
import com.xapp.widget.dialog.ProgressDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.dcloud.medicine.account.PwdLoginActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StoreServer;

/**
 * Test helpers: a fresh server stand-in on 127.0.0.1 for each test, waiting for replies, clicks,
 * typing, following started activities and finding views by their text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected StoreServer server;

    @Before
    public void startServer() {
        server = new StoreServer(0).start();
        XConfig.setBaseURL(server.baseUrl());
    }

    /** Closes the HUD, forgets the screens of this test on EventBus, stops the server. */
    @After
    public void stopServer() throws Exception {
        ProgressDialogUtils.closeHUD();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(screen);
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    protected static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(toast()));
    }

    /** The intent of the activity the app started next, which must be of this type. */
    protected static Intent startedIntent(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the app started next, now created and shown. */
    protected static <T extends Activity> T started(Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(type)).setup().get();
    }

    /** Waits until the app starts an activity of this type, then shows it. */
    protected static <T extends Activity> T waitStarted(Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(type);
    }

    /** The first visible view under root whose text is exactly text, or null. */
    protected static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) return view;
        }
        return null;
    }

    protected static TextView waitText(Activity activity, String text) throws Exception {
        waitUntil(() -> withText(activity.getWindow().getDecorView(), text) != null);
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** A call to the server the way another client would make it; returns the reply's text. */
    protected String call(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** What a pull-down of the list does: the refresh of the layout around it. */
    protected static void pullDown(View list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /** The rows of a list of the app. */
    protected static List<?> rows(RecyclerView list) {
        return ((WrapperRcAdapter<?>) list.getAdapter()).getItems();
    }

    /** Every view of this type under root, in layout order. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Logs in by password through PwdLoginActivity and returns the main screen it opens. */
    protected MainActivity login(String account, String password) throws Exception {
        PwdLoginActivity screen = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        type(screen, R.id.edit_phone_num, account);
        type(screen, R.id.edit_pwd, password);
        click(screen.findViewById(R.id.check));
        click(screen.findViewById(R.id.login));
        MainActivity main = waitStarted(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
