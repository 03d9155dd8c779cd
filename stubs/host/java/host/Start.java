// Stand-in for the Android device that hosts the app: starts the launcher, SplashActivity, under
// Robolectric with the backend stand-in (stubs/server) running, follows the screens the app opens and
// prints what each shows (a dialog or drop-down over it, a web page by its text), each toast once,
// each start of another app and each SMS the backend sends. Lines on standard input act
// as the user: "click <text or id>", "hold <text or id>", "type <id> [text]", "tap" (the screen),
// "back" (the Back key), "open <link>" (a browser handing a link to SplashActivity), "show". An
// argument is such a link, opened at the start.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import com.bravino.android.ActiveMeeting7.SplashActivity;

public class Start {
	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			System.setProperty("start.link", args[0]);
		}
		int port = Integer.parseInt(System.getProperty("backend.port", "18765"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		BackendServer backend = new BackendServer(port);
		backend.start();
		org.junit.runner.Result result = JUnitCore.runClasses(Device.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		backend.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Device {
		private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
		private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<ShadowActivity.IntentForResult>();
		private Activity current;
		private int toasts;

		@Test
		public void run() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			// the user grants what the app asks for
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
					android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
			// its shared storage is mounted
			ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			if (System.getProperty("start.link") != null) {
				launch = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(System.getProperty("start.link")));
			}
			stack.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
			current = stack.peek().get();
			settle();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				System.out.println("> " + line);
				act(line);
				settle();
			}
		}

		private void act(String line) {
			String[] w = line.split(" ", 3);
			View root = root();
			if ((w[0].equals("click") || w[0].equals("hold")) && w.length > 1) {
				View v = control(root, line.substring(5).trim());
				if (v == null) {
					System.out.println("  no such view");
				} else if (v.getParent() instanceof AdapterView && !v.isClickable()) {
					// a row: the list's item click or long press
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					if (w[0].equals("click")) {
						list.performItemClick(v, position, list.getItemIdAtPosition(position));
					} else if (list.getOnItemLongClickListener() != null) {
						list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
					}
				} else if (w[0].equals("click")) {
					v.performClick();
				} else {
					v.performLongClick();
				}
			} else if (w[0].equals("type") && w.length > 1) {
				View v = find(root, w[1]);
				if (v instanceof EditText) {
					((EditText) v).setText(w.length > 2 ? w[2] : "");
				} else {
					System.out.println("  no such field");
				}
			} else if (w[0].equals("tap")) {
				long t = SystemClock.uptimeMillis();
				((ViewGroup) current.findViewById(android.R.id.content)).getChildAt(0)
						.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			} else if (w[0].equals("back")) {
				Dialog d = ShadowDialog.getLatestDialog();
				for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
					KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
					if (popup() != null || d != null && d.isShowing()) {
						root().dispatchKeyEvent(key);
					} else {
						current.dispatchKeyEvent(key);
					}
				}
			} else if (w[0].equals("open") && w.length > 1) {
				Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1]));
				stack.peek().pause().stop();
				requests.push(new ShadowActivity.IntentForResult(view, -1));
				stack.push(Robolectric.buildActivity(SplashActivity.class, view).setup());
				current = stack.peek().get();
			}
		}

		// runs the main looper and the app's worker threads until the screens settle, or for five
		// seconds while one keeps changing (a count-down): a started screen goes on top, a finished
		// one hands its result to the screen below and goes
		private void settle() throws Exception {
			String shown = null;
			for (int quiet = 0, rounds = 0; quiet < 8 && rounds < 20; rounds++) {
				shadowOf(android.os.Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
				Thread.sleep(250);
				if (ShadowToast.shownToastCount() > toasts) {
					toasts = ShadowToast.shownToastCount();
					String text = ShadowToast.getTextOfLatestToast();
					StringBuilder sb = new StringBuilder();
					if (text == null) {
						texts(ShadowToast.getLatestToast().getView(), sb);
					}
					System.out.println("  toast: " + (text != null ? text : sb.toString().trim()));
				}
				// every start, from any screen or the application (request code -1 without a result)
				ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
				if (next != null && next.intent.getComponent() == null) {
					// another app: the dialer, the browser
					System.out.println("  opens: " + next.intent.getAction()
							+ (next.intent.getData() != null ? " " + next.intent.getDataString() : ""));
				} else if (next != null) {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
					if (!current.isFinishing()) {
						stack.peek().pause().stop();
					}
					requests.push(next);
					stack.push(Robolectric.buildActivity(c, next.intent).setup());
					current = stack.peek().get();
					quiet = 0;
					rounds = 0;
					continue;
				}
				if (current.isFinishing() && stack.size() > 1) {
					ShadowActivity.IntentForResult request = requests.pop();
					int code = shadowOf(current).getResultCode();
					Intent data = shadowOf(current).getResultIntent();
					stack.pop();
					// a screen that finished before its request was answered gets no result
					boolean answered = !stack.peek().get().isFinishing();
					while (stack.size() > 1 && stack.peek().get().isFinishing()) {
						stack.pop();
						requests.pop();
					}
					current = stack.peek().get();
					if (request.requestCode >= 0 && answered) {
						shadowOf(current).receiveResult(request.intent, code, data);
					}
					stack.peek().restart().resume();
					quiet = 0;
					rounds = 0;
					continue;
				}
				String now = describe();
				if (!now.equals(shown)) {
					shown = now;
					quiet = 0;
				} else {
					quiet++;
				}
			}
			System.out.print(shown);
		}

		// the drop-down list (PopupWindow) showing on top of all windows
		private View popup() {
			List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
			View top = windows.isEmpty() ? null : windows.get(windows.size() - 1);
			return top != null && top.getClass().getName().endsWith("PopupDecorView") ? top : null;
		}

		private View root() {
			View popup = popup();
			if (popup != null) {
				return popup;
			}
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				return d.getWindow().getDecorView();
			}
			return current.getWindow().getDecorView();
		}

		private String describe() {
			StringBuilder sb = new StringBuilder("== " + current.getClass().getSimpleName()
					+ (current.isFinishing() ? " (finishing)" : "") + "\n");
			Dialog d = ShadowDialog.getLatestDialog();
			if (popup() != null) {
				sb.append("  [popup]\n");
			} else if (d != null && d.isShowing()) {
				sb.append("  [dialog]\n");
			}
			texts(root(), sb);
			return sb.toString();
		}

		private void texts(View v, StringBuilder sb) {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
			if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof EditText) {
				sb.append("  ").append(v instanceof EditText ? "field " : v.isClickable() ? "button " : "")
						.append(name(v)).append(": ").append(((TextView) v).getText()).append('\n');
			} else if (v instanceof WebView) {
				ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
				for (String line : page == null ? new String[0] : Html.fromHtml(page.data).toString().split("\n")) {
					if (!line.trim().isEmpty()) {
						sb.append("  ").append(name(v)).append(": ").append(line.trim()).append('\n');
					}
				}
			} else if (v.isClickable() && !(v instanceof TextView) && !name(v).isEmpty()) {
				sb.append("  button ").append(name(v)).append('\n');
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					texts(((ViewGroup) v).getChildAt(i), sb);
				}
			}
		}

		private String name(View v) {
			try {
				return v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
			} catch (RuntimeException e) {
				return "";
			}
		}

		private View find(View v, String key) {
			List<View> found = new ArrayList<View>();
			find(v, key, found);
			return found.isEmpty() ? null : found.get(0);
		}

		private void find(View v, String key, List<View> found) {
			if (v.getVisibility() != View.VISIBLE) {
				return;
			}
			if (key.equals(name(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
				found.add(v);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					find(((ViewGroup) v).getChildAt(i), key, found);
				}
			}
		}

		// what a touch on the view with that text or id reaches: the first clickable view at or above
		// it, or the list row it lies in; among several such views, the first that reaches one. A
		// caption with nothing clickable under it names the clickable view beside it (its icon).
		private View control(View root, String key) {
			List<View> found = new ArrayList<View>();
			find(root, key, found);
			for (View v : found) {
				while (!v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				if (v.isClickable() || v.getParent() instanceof AdapterView) {
					return v;
				}
			}
			for (View v : found) {
				if (!(v.getParent() instanceof ViewGroup)) {
					continue;
				}
				ViewGroup parent = (ViewGroup) v.getParent();
				for (int i = 0; i < parent.getChildCount(); i++) {
					if (parent.getChildAt(i).isClickable() && parent.getChildAt(i).getVisibility() == View.VISIBLE) {
						return parent.getChildAt(i);
					}
				}
			}
			return found.isEmpty() ? null : found.get(0);
		}
	}
}
