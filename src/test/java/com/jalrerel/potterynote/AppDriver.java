/*
 * Test helper that walks the app as a user would under Robolectric. start() runs the splash
 * screen, feeds the PIN screen, passes its result back to the splash and then launches the main
 * screen. Robolectric does not bring up started activities by itself, so every step that leads to
 * a new screen takes the intent recorded by a shadow, builds that activity explicitly and idles
 * the main looper so posted work runs. The remaining helpers click views, read texts and find list
 * rows by id and text rather than by position.
 */
package com.jalrerel.potterynote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app under Robolectric as its user and Android would: launcher start, PIN, screens. */
class AppDriver {

    /** Starts the app from the launcher, enters the PIN (twice on a first start), returns the main screen. */
    static MainActivity start(String pin) {
        // The MAIN/LAUNCHER intent mirrors a launcher start; setup() runs create, start and
        // resume, during which the splash asks for the PIN screen for a result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Peeked, not taken, so the request stays recorded and receiveResult below can match the
        // result to this same intent.
        Intent pinIntent = shadowOf(splash).peekNextStartedActivityForResult().intent;
        CustomPinActivity pinScreen = launch(CustomPinActivity.class, pinIntent);
        typePin(pinScreen, pin);
        // A first start asks for the PIN twice, to enter and then to confirm it; if one round
        // already finished the screen, the second round is skipped.
        if (!pinScreen.isFinishing()) typePin(pinScreen, pin);
        ShadowActivity pinShadow = shadowOf(pinScreen);
        // Hands the PIN screen's result to the splash, as Android does when that screen finishes;
        // the splash may start the main screen later, so waitForStart polls for it.
        shadowOf(splash).receiveResult(pinIntent, pinShadow.getResultCode(), pinShadow.getResultIntent());
        return launch(MainActivity.class, waitForStart(splash, MainActivity.class));
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() followed by idle(), so anything posted during creation has run before the test
        // inspects the activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the recorded starts, so later calls see other starts; if nothing
        // was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent);
        return launch(type, intent);
    }

    static void typePin(Activity pinScreen, String pin) {
        for (char digit : pin.toCharArray()) {
            // Keypad button ids are resolved by name at run time, so a digit d maps to the id
            // pin_code_button_d.
            int id = pinScreen.getResources().getIdentifier("pin_code_button_" + digit, "id",
                    pinScreen.getPackageName());
            touch(pinScreen.findViewById(id));
        }
    }

    static void touch(View view) {
        // Touches the view's centre with a down event and an up event 50 ms later, which reaches
        // views that react to touches rather than to performClick.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many instances are open on the app's database, read from the Realm stand-in's store. */
    static int openInstances() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // Reads the private store field and its opens counter by reflection, so these field names
        // must exist on the Realm class used by the tests.
        Field storeField = Realm.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(realm);
        Field opens = store.getClass().getDeclaredField("opens");
        opens.setAccessible(true);
        // Subtracts the instance opened just above, leaving the count held open by everyone else.
        int count = opens.getInt(store) - 1;
        realm.close();
        return count;
    }

    /** Idles the main looper until the condition holds (background threads post to it). */
    static <T> T await(Callable<T> condition) throws Exception {
        // At most 500 rounds with a 10 ms sleep each, about 5 seconds plus idling time, before
        // failing.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = condition.call();
            // Null and Boolean.FALSE mean not yet; any other value, such as TRUE or an Intent,
            // ends the wait and is returned.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static Intent waitForStart(final Activity from, final Class<?> type) {
        try {
            return await(new Callable<Intent>() {
                public Intent call() {
                    Intent next = shadowOf(from).peekNextStartedActivity();
                    // Peeks so the intent stays recorded for launch(); a start of another class
                    // counts as not yet.
                    return next != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
                }
            });
        } catch (Exception e) {
            // Rewraps the checked exception from await as an AssertionError, so callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** The texts of all TextViews with this id below the root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<String>();
        // Depth-first with the parent before its children, which yields rows in layout order.
        if (root.getId() == id && root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Clicks the main screen's FAB button of this category and launches the editor it starts. */
    static <T extends Activity> T fab(MainActivity main, String category, Class<T> editor) {
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.fab_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            // Children that are not FloatingActionButtons are skipped, and only a button whose
            // title equals the category is clicked.
            if (button instanceof FloatingActionButton
                    && category.equals(((FloatingActionButton) button).getTitle())) button.performClick();
        }
        return next(main, editor);
    }

    /** Clicks the first row of the main screen's note list and launches the editor it starts. */
    static <T extends Activity> T openFirstNote(MainActivity main, Class<T> editor) {
        // Idles first so the list has laid out its rows; child 0 is the topmost row shown.
        idle();
        ((ViewGroup) main.findViewById(R.id.rv_notes)).getChildAt(0).performClick();
        return next(main, editor);
    }

    /** Picks the main toolbar's menu item and launches the screen it starts. */
    static <T extends Activity> T menu(MainActivity main, int item, Class<T> screen) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return next(main, screen);
    }

    /** The toolbar's navigation (back) button. */
    static View navigation(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The loop has no end check, so it relies on the toolbar holding an ImageButton, which is
        // where the navigation icon is drawn.
        for (int i = 0; ; i++) if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
    }

    /** The list row (a RecyclerView's child: drawer item, note, tag) holding a TextView with this id and text. */
    static View row(Activity activity, int id, String text) {
        // Searches the whole window, drawer included, then climbs parents until reaching the
        // direct child of a RecyclerView.
        View view = find(activity.getWindow().getDecorView(), id, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View find(View view, int id, String text) {
        // Any view with a matching id is cast to TextView; the first match in depth-first order
        // wins.
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tag cloud's tag texts joined by "|", without its end view. */
    static String tags(ViewGroup cloud) {
        String tags = "";
        // Skips only the last child; for example, children "#a", " + " and an end view give "#a| +
        // ".
        for (int i = 0; i < cloud.getChildCount() - 1; i++) tags += (i > 0 ? "|" : "") + ((TextView) cloud.getChildAt(i)).getText();
        return tags;
    }

    /** Whether tag i of a cloud is drawn as chosen. */
    static boolean chosen(ViewGroup cloud, int i) {
        // Chosen tags are told apart only by their white text colour.
        return ((TextView) cloud.getChildAt(i)).getCurrentTextColor() == Color.WHITE;
    }
}
