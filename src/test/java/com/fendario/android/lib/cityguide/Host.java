package com.fendario.android.lib.cityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.InitCityGuideActivity;
import com.fendario.android.lib.cityguide.activities.LoginWebViewActivity;
import com.fendario.android.lib.cityguide.activities.SettingActivity;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.MetroIconLoaderHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.meta.HotelMetaDatesHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.SignInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: starts activities as Android would, follows the ones they
 * start, lets the main looper and the background work run, and reads what a screen shows.
 */
public final class Host {

	private Host() {
	}

	/**
	 * Runs the main looper, its clock moving on as the user's would (so delayed posts run), until
	 * the condition holds; fails after the timeout.
	 */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity that the app has asked to start (waiting for it), or fails. */
	public static Intent nextStarted(long timeoutMs) {
		final Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
				timeoutMs);
		return found[0];
	}

	/** Starts the next activity that the app has asked for, as Android would. */
	public static Activity follow(long timeoutMs) {
		Intent intent = nextStarted(timeoutMs);
		ComponentName component = intent.getComponent();
		if (component == null) {
			throw new AssertionError("not an activity of the app: " + intent);
		}
		return start(intent);
	}

	/** The title and the texts of the visible views of the activity's window. */
	public static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		text.append(activity.getTitle()).append('\n');
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}

	/** Home on a later start: the app version is already stored, as after the first start. */
	public static HomeActivity startAtHome() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			PreferenceHelper.set(app, "APP_VERSION",
					app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		start(InitCityGuideActivity.class);
		return (HomeActivity) follow(60000);
	}

	/** The text of the activity's TextView with this id. */
	public static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The first visible view that shows this text, or null. */
	public static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the visible view that shows this text (or its nearest clickable parent). */
	public static void clickText(Activity activity, String text) {
		View view = findText(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError(text + " not in\n" + screenText(activity));
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first text of each row of the list, in order. */
	public static List<String> rowTitles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			visibleTexts(adapter.getView(i, null, list), texts);
			titles.add(texts.isEmpty() ? "" : texts.get(0));
		}
		return titles;
	}

	private static void visibleTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Taps the row of the activity's list whose first text is this one. */
	public static void clickRowTitled(Activity activity, String title) {
		clickRowTitled(find(activity, ListView.class), title);
	}

	/** Taps the row of the list whose first text is this one. */
	public static void clickRowTitled(ListView list, String title) {
		int position = rowTitles(list).indexOf(title);
		if (position < 0) {
			throw new AssertionError(title + " not in " + rowTitles(list));
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of this class in the activity's window. */
	public static <T extends View> T find(Activity activity, Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Opens the login screen as the app does and does the browser's part: the sign-in page with this
	 * user name, then hands its redirect to the screen's WebView client. Returns the login screen.
	 */
	public static LoginWebViewActivity signIn(String username) throws Exception {
		SignInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWebViewActivity.class);
		intent.putExtra(LoginWebViewActivity.INTENT_SIGN_IN, true);
		LoginWebViewActivity login = start(intent);
		signInOnPage(login, username);
		waitFor(() -> UserLoginHelper.isUserLoggedIn(), 20000);
		return login;
	}

	/** The browser's part: the sign-in page with this user name, whose redirect goes to the screen's client. */
	public static void signInOnPage(LoginWebViewActivity login, String username) throws Exception {
		WebView webView = find(login, WebView.class);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()
				+ "&username=" + username).openConnection();
		page.setInstanceFollowRedirects(false);
		String redirect = page.getHeaderField("Location");
		page.disconnect();
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
	}

	/** Draws the activity's window into a PNG file. */
	public static void savePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Forgets the app's process-wide state, as a new process would: every singleton (a static field
	 * of a class's own type, but for the application that Android has just created) and the
	 * signed-in user, its sign-in message, home base, hotel dates, the settings' tap counter and
	 * caches held in static fields. A class that has not
	 * been initialized yet holds its first state already, and is left so.
	 */
	public static void newProcess() {
		awaitBackgroundWork();
		try (Stream<Path> files = Files.walk(Paths.get("target/classes/com/fendario"))) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = Paths.get("target/classes").relativize(file).toString();
				Class<?> type = Class.forName(name.replace('/', '.').replaceAll("\\.class$", ""), false,
						Host.class.getClassLoader());
				if (!initialized(type)) {
					continue;
				}
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type
							&& !type.isInstance(RuntimeEnvironment.getApplication())) {
						setStatic(type, field.getName(), null);
					}
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		if (initialized(UserLoginHelper.class)) {
			setStatic(UserLoginHelper.class, "mUser", null);
		}
		if (initialized(HomeBaseHelper.class)) {
			setStatic(HomeBaseHelper.class, "mHomeBase", null);
		}
		if (initialized(MetroIconLoaderHelper.class)) {
			setStatic(MetroIconLoaderHelper.class, "mTransitCachedStop", null);
		}
		if (initialized(LoginWebViewActivity.class)) {
			setStatic(LoginWebViewActivity.class, "mShowLoginSuccessfulPopPup", false);
		}
		if (initialized(SettingActivity.class)) {
			setStatic(SettingActivity.class, "mSettingsEasterEggCount", (short) 0);
		}
		if (initialized(HotelMetaDatesHelper.class)) {
			setStatic(HotelMetaDatesHelper.class, "isMetaDatesSet", false);
		}
	}

	/**
	 * Lets the app's background work of the last test end first (work that waits without end is
	 * left), so that none of it builds the app's state again after the reset.
	 */
	private static void awaitBackgroundWork() {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() != Thread.State.WAITING) {
					for (StackTraceElement frame : thread.getValue()) {
						busy |= frame.getClassName().startsWith("com.fendario.");
					}
				}
			}
			if (!busy) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static boolean initialized(Class<?> type) {
		try {
			Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafe.setAccessible(true);
			return !((sun.misc.Unsafe) unsafe.get(null)).shouldBeInitialized(type);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
