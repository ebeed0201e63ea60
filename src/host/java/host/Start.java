/*
 * The host's part of the README's start command (./start.sh): Robolectric stands for the TV. It
 * launches the app's launcher activity, or the activity named by -Dstart.activity, with
 * television qualifiers and native graphics, then does the steps in -Dstart.steps as the remote
 * control would: a key name (DPAD_UP, DPAD_CENTER, BACK, MENU, 0-9, CHANNEL_UP, ...) is a key
 * press on the focused window, text:... types into the focused field, wait:MS lets that much
 * time pass. Activities the app starts are started, and a finished one returns to the one below.
 * At the end it prints the top activity, the texts on screen (the focused view marked) and saves
 * a screenshot to -Dstart.screenshot.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private static final Intent NO_RESULT = new Intent();
    private final Deque<Intent> requests = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        // A TV is driven by keys, never by touch, and its decoder plays every stream it is given.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        String name = System.getProperty("start.activity", "").trim();
        Intent intent = name.isEmpty() ? launcherIntent() : new Intent().setClassName(
                RuntimeEnvironment.getApplication(), activityClass(name));
        start(intent);
        for (String step : System.getProperty("start.steps", "").trim().split("\\s+")) {
            if (!step.isEmpty() && !stack.isEmpty()) {
                step(step);
                settle();
            }
        }
        report(System.getProperty("start.screenshot", "target/screenshot.png"));
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** A full class name, or the simple name of an activity in the manifest. */
    private String activityClass(String name) throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("No activity " + name + " in the manifest");
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.peek();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        if (below != null) {
            below.pause().stop();
        }
        settle();
    }

    /** Starts what the top activity started and returns from what finished, until nothing changes. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = stack.peek().get();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                // A start for a result gets the result back when the started activity finishes.
                ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
                requests.push(forResult != null && forResult.requestCode >= 0 ? started : NO_RESULT);
                start(started);
            } else if (top.isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop();
                finished.pause().stop().destroy();
                Intent request = requests.isEmpty() ? NO_RESULT : requests.pop();
                if (stack.isEmpty()) {
                    return;
                }
                Activity below = stack.peek().get();
                if (request != NO_RESULT) {
                    shadowOf(below).receiveResult(request, shadowOf(top).getResultCode(),
                            shadowOf(top).getResultIntent());
                }
                stack.peek().restart().resume();
            } else {
                return;
            }
        }
    }

    private void step(String step) throws Exception {
        if (step.startsWith("wait:")) {
            long left = Long.parseLong(step.substring(5));
            while (left > 0) {
                long slice = Math.min(left, 50);
                Thread.sleep(slice);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
                left -= slice;
            }
        } else if (step.startsWith("text:")) {
            View focused = focusedRoot().findFocus();
            if (focused instanceof EditText) {
                ((EditText) focused).getText().append(step.substring(5));
            }
        } else {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + step.toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                throw new IllegalArgumentException("Unknown step " + step);
            }
            View root = focusedRoot();
            boolean handled = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (!handled) {
                moveFocus(root, code);
            }
            shadowOf(Looper.getMainLooper()).idle();
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** What the window does with an arrow key that no view took: focus moves that way. */
    private static void moveFocus(View root, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    /** The topmost window: a dialog over the activity, or the activity's own. */
    private View focusedRoot() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = WindowManagerGlobal.getInstance().getRootView(names[i]);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return stack.peek().get().getWindow().getDecorView();
    }

    private void report(String screenshot) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== no activity left: the app has finished");
            return;
        }
        Activity top = stack.peek().get();
        System.out.println("== top activity: " + top.getClass().getName());
        View root = focusedRoot();
        printTexts(root, root.findFocus(), false);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + screenshot);
    }

    /** Prints the texts shown under [view]; those of the focused view are marked. */
    private void printTexts(View view, View focused, boolean inFocus) {
        if (!view.isShown()) {
            return;
        }
        inFocus |= view == focused;
        String mark = inFocus ? "[focused] " : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(mark + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(mark + "[web page] " + ((WebView) view).getUrl());
        } else if (view == focused && !(view instanceof ViewGroup)) {
            System.out.println(mark + "<" + view.getClass().getSimpleName() + ">");
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), focused, inFocus);
            }
        }
    }
}
