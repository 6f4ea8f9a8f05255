package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.core.ComponentScope;
import app.core.Keys;
import app.core.Scope;
import app.core.Toolbar;

import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.error.NoBeanDefFoundException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndHomeIsResumed() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
    }

    @Test
    public void containerStartedByTheAppHandsOutItsSingletons() {
        Scope root = ComponentScope.Companion.get().scopeRegistry.rootScope;
        assertSame(RuntimeEnvironment.getApplication(), root.get(Keys.keyOf(Context.class), null, null));
        assertSame(root.get(Keys.keyOf(Toolbar.class), null, null), root.get(Keys.keyOf(Toolbar.class), null, null));
        assertThrows(NoBeanDefFoundException.class, () -> root.get(Keys.keyOf(StartTest.class), null, null));
    }
}
