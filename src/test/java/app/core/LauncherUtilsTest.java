/*
 * Checks the static helpers of LauncherUtils on real framework objects from Robolectric: intent
 * flags, a stored boolean toggle, sorted insertion, small numeric and list helpers, and lookups
 * that climb a view tree. Each test calls one helper and asserts its result directly. The
 * view-tree and lifecycle tests depend on the two nested classes at the end: a lifecycle owner
 * backed by a registry the test drives by hand, and a frame that always reports a fixed hint.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {
    /**
     * The Robolectric application serves every test for preferences and view construction; JUnit
     * makes a new instance for each test method, so this field is read afresh each time.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withNewTaskAddsTheTaskFlagsAndTaskOnHomeWhenMaskBitIsSet() {
        // Both calls pass false as the second argument, so only the mask changes: 0 gives just
        // NEW_TASK and CLEAR_TASK, while 1 sets the low bit and adds TASK_ON_HOME on top.
        Intent plain = LauncherUtils.withNewTask(new Intent(), false, 0);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, plain.getFlags());
        Intent cleared = LauncherUtils.withNewTask(new Intent(), false, 1);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME,
                cleared.getFlags());
    }

    @Test
    public void toggleBooleanStoresTheOppositeOfTheCurrentValue() {
        SharedPreferences prefs = context.getSharedPreferences("toggle", Context.MODE_PRIVATE);
        LauncherUtils.toggleBoolean(prefs, "k", true, true);
        // Each read passes a default opposite to the value expected, so a toggle that wrote
        // nothing would fail the check. After the first call the key holds false, so the second
        // call must flip it back to true.
        assertFalse(prefs.getBoolean("k", true));
        LauncherUtils.toggleBoolean(prefs, "k", true, false);
        assertTrue(prefs.getBoolean("k", false));
    }

    @Test
    public void insertSortedKeepsOrderAndReplacesEquals() {
        List<String> list = new ArrayList<>(Arrays.asList("a1", "c1"));
        // Comparing only the first character makes "c1" and "c2" equal, which is how the third
        // insert tests replacement rather than insertion.
        Comparator<String> byLetter = Comparator.comparing(s -> s.charAt(0));
        LauncherUtils.insertSorted(list, "b1", byLetter);
        LauncherUtils.insertSorted(list, "d1", byLetter);
        LauncherUtils.insertSorted(list, "c2", byLetter);
        // Traced: b1 lands between a1 and c1, d1 goes at the end, and c2 takes c1's slot, so the
        // list stays at four entries instead of growing to five.
        assertEquals(Arrays.asList("a1", "b1", "c2", "d1"), list);
    }

    @Test
    public void smallHelpersDoWhatTheySay() {
        // 100 °C gives 212 °F, and −40 is where both scales meet, so together they check both the
        // 9/5 factor and the 32 offset.
        assertEquals(212f, LauncherUtils.celsiusToFahrenheit(100f), 1e-4f);
        assertEquals(-40f, LauncherUtils.celsiusToFahrenheit(-40f), 1e-4f);
        assertEquals(Arrays.asList(1, 2), LauncherUtils.takeFirst(Arrays.asList(1, 2, 3), 2));
        // A negative count throws IllegalArgumentException rather than returning an empty list.
        assertThrows(IllegalArgumentException.class, () -> LauncherUtils.takeFirst(Arrays.asList(1), -1));
        Intent settings = LauncherUtils.putFragmentArgs(new Intent(), "wifi");
        // The value is read back from the bundle stored under the show-fragment-args extra, under
        // the fragment-args key inside it.
        assertEquals("wifi", settings.getBundleExtra(":settings:show_fragment_args").getString(":settings:fragment_args_key"));
        assertEquals(3, LauncherUtils.shiftOneBased(2));
        // 2 becomes 3 but 9 becomes 0, so the shift wraps around rather than always adding one.
        assertEquals(0, LauncherUtils.shiftOneBased(9));
    }

    @Test
    public void viewTreeHelpersFindTheNearestAncestor() {
        FrameLayout parent = new FrameLayout(context);
        TextView child = new TextView(context);
        parent.addView(child);
        LifecycleOwner owner = new Owner();
        ViewTreeLifecycleOwner.set(parent, owner);
        // The owner is set only on the parent, so the lookup has to climb from the child to find
        // it.
        assertSame(owner, LauncherUtils.findViewTreeOwner(child));

        HintedFrame hinted = new HintedFrame(context);
        TextView field = new TextView(context);
        hinted.addView(field);
        EditorInfo info = new EditorInfo();
        // The TextView has no hint of its own; the expected "Search" comes from the HintedFrame
        // parent, so attachHintText has to find it among the field's ancestors.
        LauncherUtils.attachHintText(new android.view.inputmethod.BaseInputConnection(field, false), info, field);
        assertEquals("Search", info.hintText);
    }

    @Test
    public void lifecycleScopeIsCreatedOnceAndRegistered() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        assertSame(LauncherUtils.getLifecycleScope(owner), LauncherUtils.getLifecycleScope(owner));
        // Idling the main looper lets any posted registration run before counting. Exactly one
        // observer after two calls shows the scope was registered only once.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, owner.registry.getObserverCount());
    }

    static final class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, so the test thread can change the registry's
         * state directly.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    static final class HintedFrame extends FrameLayout implements androidx.appcompat.widget.WithHint {
        HintedFrame(Context context) {
            super(context);
        }

        @Override
        public CharSequence getHint() {
            // A fixed hint that the view-tree test expects to reach through the child field.
            return "Search";
        }
    }
}
