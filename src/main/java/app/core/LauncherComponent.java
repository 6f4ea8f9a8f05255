/*
 * Builds the launcher's home-screen component. On construction it registers itself in Koin's
 * instance registry as a scoped definition whose factory always returns this object. It then
 * resolves its collaborators one by one from its own lazily created scope: most results are stored
 * in fields, and nine settings types are resolved and discarded. Once the collaborators exist it
 * wires the home controller's current screen, home screen and app drawer page, adds the controller
 * to the lifecycle callbacks, links the screen holder back to the home screen, and resolves
 * ScrollManager last. Later steps read what earlier ones set, so the order matters.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetManager;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.InstanceRegistry;

public final class LauncherComponent implements ComponentScope, ScopeSource {
    public final SharedPreferences prefs;
    public final ConfigStore configStore;
    public final ListenerHub listenerHub;
    public final PermissionChecker permissionChecker;
    public final MessageSink messageSink;
    public final Navigator navigator;
    public final LauncherService launcherService;
    public final DataSource dataSource;
    public final ViewStateStore viewStateStore;
    public final ManagedAppWatcher managedAppWatcher;
    public final ItemAdapter itemAdapter;
    public final SyncRepository syncRepository;
    public final WidgetManager widgetManager;
    /**
     * Not final, unlike the fields around it, so code holding this component can replace these
     * four after construction.
     */
    public WidgetHost widgetHost;
    public ItemListPresenter homeController;
    public TransitionHost transitionHost;
    public final TouchHelper touchHelper;
    public final PendingUpdates pendingUpdates;
    /**
     * Stays null until the last step of the constructor.
     */
    public ScrollManager scrollManager;
    /** What a click on a message row's content and on a grouped row's expand button does. */
    public final RowActionHandler actionHandler = new RowActionHandler(this);
    /**
     * Like actionHandler, this receives this during field initialization, before the constructor
     * body assigns any dependency field, so its constructor sees those fields as null.
     */
    public final ExpandController expandController = new ExpandController(this);

    /**
     * Initialized after the two handlers but before the constructor body runs, so the getScope()
     * calls in the body find it set; the scope is read through this Lazy rather than held
     * directly.
     */
    public final Lazy<Scope> koinScope = ScopeSource.getOrCreateScope(this);

    public LauncherComponent() {
        // Taken once for the registry and the root-scope qualifier below; the fallback branches
        // further down call getKoin() again.
        KoinScope koinScope = getKoin();
        // Kind.Scoped marks the definition as belonging to a scope rather than being a global
        // singleton or a factory.
        Kind qualifier = Kind.Scoped;
        InstanceRegistry state = koinScope.state;
        // The root scope's qualifier becomes the definition's scope qualifier and part of the
        // index key, so the mapping is filed under the root scope.
        Qualifier definitionParams = koinScope.scopeRegistry.rootScope.getScopeQualifier();
        // Primary type under which this component is looked up.
        KClass<?> describedMatcher = Keys.keyOf(LauncherComponent.class);
        Scope scope;
        Scope componentScope;

        // Registers this instance for its own type and for each secondary type of the definition.
        Binding beanDefinition = new Binding(definitionParams,  describedMatcher,null, new ConstantProvider(this), 3, qualifier);
        // Wraps the definition so Koin keeps at most one instance; because ConstantProvider
        // returns this, that instance is this component itself.
        SingleInstanceFactory<Object> factoryHolder = new SingleInstanceFactory<>(beanDefinition.definition);
        // The leading true allows this mapping to replace one already stored under the same key,
        // so a later LauncherComponent takes over the lookup from an earlier one.
        state.saveMapping(true, BeanDefinitionKt.indexKey(describedMatcher, null, definitionParams), factoryHolder, true);
        // Secondary types are filed against the same factory holder, so a lookup by any of them
        // yields this same object; with no secondary types the loop does nothing.
        Iterator iterator = beanDefinition.definition.getSecondaryTypes().iterator();
        while (iterator.hasNext()) {
            state.saveMapping(true, BeanDefinitionKt.indexKey((KClass<?>) iterator.next(), beanDefinition.definition.getQualifier(), beanDefinition.definition.getScopeQualifier()), factoryHolder, true);
        }

        // Each dependency comes from this component's own source scope if it has one, else from the root scope.
        if ((Object) this instanceof ScopeSource) {
            scope = ((ScopeSource) (Object) this).getScope();
        } else {
            scope = getKoin().scopeRegistry.rootScope;
        }
        // Each lookup here and below passes no qualifier and no parameters, so it matches the
        // type's unqualified definition in the chosen scope.
        this.prefs =
                (SharedPreferences) scope.get(Keys.keyOf(SharedPreferences.class), null, null);

        if ((Object) this instanceof ScopeSource) {
            componentScope = ((ScopeSource) (Object) this).getScope();
        } else {
            componentScope = getKoin().scopeRegistry.rootScope;
        }
        this.configStore =
                (ConfigStore) componentScope
                        .get(Keys.keyOf(ConfigStore.class), null, null);

        Scope listenerHubScope;
        if ((Object) this instanceof ScopeSource) {
            listenerHubScope = ((ScopeSource) (Object) this).getScope();
        } else {
            listenerHubScope = getKoin().scopeRegistry.rootScope;
        }
        this.listenerHub =
                (ListenerHub) listenerHubScope.get(Keys.keyOf(ListenerHub.class), null, null);

        Scope permissionCheckerScope;
        if ((Object) this instanceof ScopeSource) {
            permissionCheckerScope = ((ScopeSource) (Object) this).getScope();
        } else {
            permissionCheckerScope = getKoin().scopeRegistry.rootScope;
        }
        this.permissionChecker =
                (PermissionChecker) permissionCheckerScope.get(Keys.keyOf(PermissionChecker.class), null, null);

        Scope messageSinkScope;
        if ((Object) this instanceof ScopeSource) {
            messageSinkScope = ((ScopeSource) (Object) this).getScope();
        } else {
            messageSinkScope = getKoin().scopeRegistry.rootScope;
        }
        this.messageSink =
                (MessageSink) messageSinkScope.get(Keys.keyOf(MessageSink.class), null, null);

        Scope navigatorScope;
        if ((Object) this instanceof ScopeSource) {
            navigatorScope = ((ScopeSource) (Object) this).getScope();
        } else {
            navigatorScope = getKoin().scopeRegistry.rootScope;
        }
        this.navigator =
                (Navigator) navigatorScope.get(Keys.keyOf(Navigator.class), null, null);

        Scope launcherServiceScope;
        if ((Object) this instanceof ScopeSource) {
            launcherServiceScope = ((ScopeSource) (Object) this).getScope();
        } else {
            launcherServiceScope = getKoin().scopeRegistry.rootScope;
        }
        this.launcherService =
                (LauncherService) launcherServiceScope.get(Keys.keyOf(LauncherService.class), null, null);

        Scope dataSourceScope;
        if ((Object) this instanceof ScopeSource) {
            dataSourceScope = ((ScopeSource) (Object) this).getScope();
        } else {
            dataSourceScope = getKoin().scopeRegistry.rootScope;
        }
        this.dataSource =
                (DataSource) dataSourceScope.get(Keys.keyOf(DataSource.class), null, null);

        Scope viewStateStoreScope;
        if ((Object) this instanceof ScopeSource) {
            viewStateStoreScope = ((ScopeSource) (Object) this).getScope();
        } else {
            viewStateStoreScope = getKoin().scopeRegistry.rootScope;
        }
        this.viewStateStore =
                (ViewStateStore) viewStateStoreScope.get(Keys.keyOf(ViewStateStore.class), null, null);

        Scope managedAppWatcherScope;
        if ((Object) this instanceof ScopeSource) {
            managedAppWatcherScope = ((ScopeSource) (Object) this).getScope();
        } else {
            managedAppWatcherScope = getKoin().scopeRegistry.rootScope;
        }
        this.managedAppWatcher =
                (ManagedAppWatcher) managedAppWatcherScope.get(Keys.keyOf(ManagedAppWatcher.class), null, null);

        Scope itemAdapterScope;
        if ((Object) this instanceof ScopeSource) {
            itemAdapterScope = ((ScopeSource) (Object) this).getScope();
        } else {
            itemAdapterScope = getKoin().scopeRegistry.rootScope;
        }
        this.itemAdapter =
                (ItemAdapter) itemAdapterScope.get(Keys.keyOf(ItemAdapter.class), null, null);

        Scope syncRepositoryScope;
        if ((Object) this instanceof ScopeSource) {
            syncRepositoryScope = ((ScopeSource) (Object) this).getScope();
        } else {
            syncRepositoryScope = getKoin().scopeRegistry.rootScope;
        }
        this.syncRepository =
                (SyncRepository) syncRepositoryScope.get(Keys.keyOf(SyncRepository.class), null, null);

        Scope widgetManagerScope;
        if ((Object) this instanceof ScopeSource) {
            widgetManagerScope = ((ScopeSource) (Object) this).getScope();
        } else {
            widgetManagerScope = getKoin().scopeRegistry.rootScope;
        }
        this.widgetManager =
                (WidgetManager) widgetManagerScope.get(Keys.keyOf(WidgetManager.class), null, null);

        Scope widgetHostScope;
        if ((Object) this instanceof ScopeSource) {
            widgetHostScope = ((ScopeSource) (Object) this).getScope();
        } else {
            widgetHostScope = getKoin().scopeRegistry.rootScope;
        }
        this.widgetHost =
                (WidgetHost) widgetHostScope.get(Keys.keyOf(WidgetHost.class), null, null);

        Scope homeControllerScope;
        if ((Object) this instanceof ScopeSource) {
            homeControllerScope = ((ScopeSource) (Object) this).getScope();
        } else {
            homeControllerScope = getKoin().scopeRegistry.rootScope;
        }
        // The controller most of the wiring below acts on, so it has to be resolved before that
        // wiring starts.
        this.homeController =
                (ItemListPresenter) homeControllerScope.get(Keys.keyOf(ItemListPresenter.class), null, null);

        Scope transitionHostScope;
        if ((Object) this instanceof ScopeSource) {
            transitionHostScope = ((ScopeSource) (Object) this).getScope();
        } else {
            transitionHostScope = getKoin().scopeRegistry.rootScope;
        }
        this.transitionHost =
                (TransitionHost) transitionHostScope.get(Keys.keyOf(TransitionHost.class), null, null);

        Scope touchHelperScope;
        if ((Object) this instanceof ScopeSource) {
            touchHelperScope = ((ScopeSource) (Object) this).getScope();
        } else {
            touchHelperScope = getKoin().scopeRegistry.rootScope;
        }
        this.touchHelper =
                (TouchHelper) touchHelperScope.get(Keys.keyOf(TouchHelper.class), null, null);

        Scope pendingUpdatesScope;
        if ((Object) this instanceof ScopeSource) {
            pendingUpdatesScope = ((ScopeSource) (Object) this).getScope();
        } else {
            pendingUpdatesScope = getKoin().scopeRegistry.rootScope;
        }
        this.pendingUpdates =
                (PendingUpdates) pendingUpdatesScope.get(Keys.keyOf(PendingUpdates.class), null, null);

        Scope iconSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            iconSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            iconSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        // The result is discarded: the call only forces the scope to resolve IconSettings at this
        // point, ahead of the home wiring. The same holds for the eight settings lookups that
        // follow.
        iconSettingsScope.get(Keys.keyOf(IconSettings.class), null, null);
        Scope themeSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            themeSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            themeSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        themeSettingsScope.get(Keys.keyOf(ThemeSettings.class), null, null);
        Scope searchSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            searchSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            searchSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        searchSettingsScope.get(Keys.keyOf(SearchSettings.class), null, null);

        Scope gestureSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            gestureSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            gestureSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        gestureSettingsScope.get(Keys.keyOf(GestureSettings.class), null, null);

        Scope drawerSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            drawerSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            drawerSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        drawerSettingsScope.get(Keys.keyOf(DrawerSettings.class), null, null);

        Scope folderSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            folderSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            folderSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        folderSettingsScope.get(Keys.keyOf(FolderSettings.class), null, null);

        Scope gridSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            gridSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            gridSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        gridSettingsScope.get(Keys.keyOf(GridSettings.class), null, null);

        Scope shortcutSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            shortcutSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            shortcutSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        shortcutSettingsScope.get(Keys.keyOf(ShortcutSettings.class), null, null);

        Scope thumbnailSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            thumbnailSettingsScope = ((ScopeSource) (Object) this).getScope();
        } else {
            thumbnailSettingsScope = getKoin().scopeRegistry.rootScope;
        }
        thumbnailSettingsScope.get(Keys.keyOf(ThumbnailSettings.class), null, null);

        // Local copy; the wiring below reads and writes the controller's fields directly rather
        // than going through this component.
        ItemListPresenter homeController = this.homeController;
        // A new ScreenState built from the controller's settings context replaces any earlier one
        // before the toolbar call on the current screen.
        homeController.currentScreen = new ScreenState(homeController.settings.context);
        homeController.getCurrentScreen().showToolbar();

        // Built from the lifecycleOwner's parts before the AppDrawerPage below, which takes
        // getHomeScreen() as its first argument.
        homeController.homeScreen = new HomeScreen(homeController.owner,
                homeController.adapter, homeController.state, homeController.lifecycleOwner.context,
                homeController.lifecycleOwner.sheet, homeController.lifecycleOwner.screen,
                homeController.lifecycleOwner.selectionListener, homeController.lifecycleOwner.currentState,
                homeController.lifecycleOwner.scrollListener, homeController.lifecycleOwner.transaction,
                homeController.lifecycleOwner.screenApplier, homeController.lifecycleOwner.pauser,
                homeController.lifecycleOwner.itemUpdater, homeController.lifecycleOwner.refresher,
                homeController.lifecycleOwner.transitionQueue, homeController.lifecycleOwner.focusMover,
                homeController.lifecycleOwner.loadListener, homeController.lifecycleOwner.queryListener,
                homeController.lifecycleOwner.transitionTarget, homeController.lifecycleOwner.stateApplier);

        // Apart from the home screen, its arguments come from the controller's transitionHelper
        // rather than its lifecycleOwner.
        homeController.sheet = new AppDrawerPage(homeController.getHomeScreen(),
                homeController.transitionHelper.context, homeController.transitionHelper.users,
                homeController.transitionHelper.settings, homeController.transitionHelper.config);
        // The contains check keeps the listener list free of duplicates: if the same controller
        // reaches this code again it stays listed once. Either way the list keeps a reference to
        // the controller after this constructor returns.
        HomeActivityLifecycleCallbacks callbacks = homeController.listenerHub.getCallbacks();
        if (!callbacks.listeners.contains(homeController)) {
            callbacks.listeners.add(homeController);
        }


        Scope screenHolderScope;
        if ((Object) this instanceof ScopeSource) {
            screenHolderScope = ((ScopeSource) (Object) this).getScope();
        } else {
            screenHolderScope = getKoin().scopeRegistry.rootScope;
        }
        // The holder is linked through its own homeController, which may differ from
        // this.homeController. The back-reference is set only after the home screen wiring above.
        ScreenHolder screenHolder = (ScreenHolder) screenHolderScope.get(Keys.keyOf(ScreenHolder.class), null, null);
        // When the holder's controller is this.homeController, this reads the home screen assigned
        // above; otherwise it is that other controller's own home screen.
        HomeScreen homeScreen = screenHolder.homeController.getHomeScreen();
        homeScreen.screenHolder = screenHolder;

        Scope scrollManagerScope;
        if ((Object) this instanceof ScopeSource) {
            scrollManagerScope = ((ScopeSource) (Object) this).getScope();
        } else {
            scrollManagerScope = getKoin().scopeRegistry.rootScope;
        }
        // Resolved last, after the home screen has its screenHolder, so a ScrollManager definition
        // that reads it finds it set.
        this.scrollManager =
                (ScrollManager) scrollManagerScope.get(Keys.keyOf(ScrollManager.class), null, null);
    }

    /**
     * Plain holder for app-wide objects passed to its constructor. database is not passed in but
     * read from config, so config must be non-null or the constructor throws NullPointerException.
     */
    public final static class AppDependencies {
        public final Context context;
        public final SharedPreferences prefs;
        public final ConfigStore settings;
        public final AppConfig config;
        /**
         * Typed as Object, so any owner can be stored and readers must cast it themselves.
         */
        public final Object owner;
        public final Database database;

        public AppDependencies(final Context context, final SharedPreferences prefs,
                               final ConfigStore settings, final AppConfig config, final Object owner) {
            this.context = context;
            this.prefs = prefs;
            this.settings = settings;
            this.config = config;
            this.owner = owner;
            this.database = config.database;
        }
    }

    /**
     * Each call goes through ComponentScope.Companion.get(); the constructor uses it for the
     * registry and the root-scope qualifier.
     */
    @Override
    public KoinScope getKoin() {
        return ComponentScope.Companion.get();
    }

    /**
     * Reads the koinScope Lazy, so the first call runs its initializer and later calls return the
     * value it produced.
     */
    @Override
    public Scope getScope() {
        return koinScope.getValue();
    }
}
