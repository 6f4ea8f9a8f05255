/*
 * Checks that the dependency container started by the app works. HomeActivity reaches RESUMED, and
 * the root scope hands out the Application as Context and the same Toolbar twice. Every type bound
 * in BindingModule resolves, and the injection helpers return the Koin instance the app started.
 * None of the tests start Koin themselves, so they rely on the Application that Robolectric
 * creates before each test.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import app.core.BindingModule;
import app.core.ColorUtils;
import app.core.ComponentScope;
import app.core.Keys;
import app.core.ProviderSingleton;
import app.core.Scope;
import app.core.ServiceBinding;
import app.core.DatabaseResolver;
import app.core.StateProvider;
import app.core.Toolbar;

import dralalio.launcher.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.error.NoBeanDefFoundException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndHomeIsResumed() {
        // setup drives the activity through create, start and resume, so RESUMED is the state
        // expected afterwards.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
    }

    @Test
    public void containerStartedByTheAppHandsOutItsSingletons() {
        Scope root = ComponentScope.Companion.get().scopeRegistry.rootScope;
        assertSame(RuntimeEnvironment.getApplication(), root.get(Keys.keyOf(Context.class), null, null));
        // Two lookups return the identical object, so Toolbar is bound as a singleton.
        assertSame(root.get(Keys.keyOf(Toolbar.class), null, null), root.get(Keys.keyOf(Toolbar.class), null, null));
        // Asking for a type with no binding throws NoBeanDefFoundException instead of returning
        // null.
        assertThrows(NoBeanDefFoundException.class, () -> root.get(Keys.keyOf(StartTest.class), null, null));
    }

    @Test
    public void everyBindingOfTheModuleResolvesInTheStartedApp() {
        Koin koin = GlobalContext.INSTANCE.get();
        java.util.Set<kotlin.reflect.KClass<?>> types = new java.util.HashSet<>();
        // Types go into a set by their primary type, so a type reachable under several mapping
        // keys counts once.
        for (org.koin.core.instance.InstanceFactory<?> factory : BindingModule.module.module.getMappings().values()) {
            types.add(factory.getBeanDefinition().getPrimaryType());
        }
        // There are 124 distinct primary types, so adding or removing a binding changes this
        // count.
        assertEquals(124, types.size());
        for (kotlin.reflect.KClass<?> type : types) {
            // Each lookup builds the type with no qualifier; any binding that cannot be built
            // throws and fails the test.
            koin.get(type, null, null);
        }
    }

    @Test
    public void injectionLambdasReadTheContainerTheAppStarted() {
        Koin koin = GlobalContext.INSTANCE.get();
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        // Even built with an empty anonymous scope, DatabaseResolver returns the very database
        // instance the application holds.
        assertSame(app.getDatabase(), new DatabaseResolver(new ComponentScope() {}, null, null).invoke());
        assertSame(koin, ProviderSingleton.INSTANCE.provide());
        assertSame(koin, ColorUtils.DEFAULT_INSTANCE.provide());
        assertSame(koin.getInstanceRegistry(), StateProvider.instance.get());
        ServiceBinding theme = new ServiceBinding(koin.getScopeRegistry().getRootScope(), QualifierKt.named("theme"), this);
        // Before the "theme" property is set, the binding returns the class name of the object
        // passed as its third argument.
        assertEquals(StartTest.class.getName(), theme.invoke());
        // The property is set only after the first check, so both results are seen: the fallback
        // first, then "dark".
        koin.setProperty("theme", "dark");
        assertEquals("dark", theme.invoke());
    }
}
