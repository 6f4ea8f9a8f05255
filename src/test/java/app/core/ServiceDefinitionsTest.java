package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceDefinitionsTest {

    @Test
    public void theAppsContainerBuildsEachDeclaredDefinitionOnce() {
        Scope root = ComponentScope.Companion.get().scopeRegistry.rootScope;
        for (Class<?> type : new Class<?>[]{DependencyTypeFourteen.class, ContextService.class, DataWrapper.class}) {
            Object service = root.get(Keys.keyOf(type), null, null);
            assertTrue(type.isInstance(service));
            assertSame(service, root.get(Keys.keyOf(type), null, null));
        }
    }
}
