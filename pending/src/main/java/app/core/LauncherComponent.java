package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetManager;

import java.util.Iterator;

/**
 * Takes every collaborator from the dependency container while constructing, and registers itself
 * there so that other definitions can resolve this same instance.
 */
public final class LauncherComponent implements ComponentScope, CoroutineScope {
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
    public WidgetHost widgetHost;
    public HomeController homeController;
    public TransitionHost transitionHost;
    public final TouchHelper touchHelper;
    public final PendingUpdates pendingUpdates;
    public ScrollManager scrollManager;

    public final CoroutineScope koinScope = CoroutineScopes.create();

    public LauncherComponent() {
        // This local shadows the koinScope field. It is the container from getKoin(), not the
        // per-instance scope built at field initialization.
        KoinScope koinScope = getKoin();
        Qualifier qualifier = Qualifier.ROOT;
        StateHolder state = koinScope.state;
        DefinitionParams definitionParams = ((KoinScope) state.registry).dependencies.config.database;
        DescribedMatcher describedMatcher = Types.of(LauncherComponent.class);
        Scope scope;
        Scope componentScope;

        // Registers this instance for its own type and for each secondary type of the definition.
        BeanDefinition beanDefinition = new BeanDefinition(definitionParams,  describedMatcher,null, new ConstantProvider(this), 3, qualifier);
        // One holder is shared by the primary and all secondary registrations, so a lookup by any
        // of those types yields this same object.
        FactoryHolder factoryHolder = new FactoryHolder(beanDefinition);
        // Registration comes before any field below is resolved. A definition that asks for
        // LauncherComponent during this constructor gets an instance whose later fields are still
        // null.
        StateHolder.register(state, true, Factories.create(describedMatcher, null, definitionParams), factoryHolder, false, 8);
        // With no secondary types, only the primary registration above exists.
        Iterator iterator = beanDefinition.secondaryTypes.iterator();
        while (iterator.hasNext()) {
            StateHolder.register(state, true, Factories.create((DescribedMatcher) iterator.next(), beanDefinition.secondaryQualifier, beanDefinition.secondaryParams), factoryHolder, false, 8);
        }

        // Each dependency comes from this component's own source scope if it has one, else from the root scope.
        if ((Object) this instanceof ScopeSource) {
            scope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            scope = getKoin().dependencies.config;
        }
        // The ScopeSource test gives the same answer in every block below, because the runtime
        // type of this cannot change during construction.
        this.prefs =
                scope.resolve(Types.of(SharedPreferences.class), null, null);

        if ((Object) this instanceof ScopeSource) {
            componentScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            componentScope = getKoin().dependencies.config;
        }
        this.configStore =
                componentScope
                        .resolve(Types.of(ConfigStore.class), null, null);

        Scope listenerHubScope;
        if ((Object) this instanceof ScopeSource) {
            listenerHubScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            listenerHubScope = getKoin().dependencies.config;
        }
        this.listenerHub =
                listenerHubScope.resolve(Types.of(ListenerHub.class), null, null);

        Scope permissionCheckerScope;
        if ((Object) this instanceof ScopeSource) {
            permissionCheckerScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            permissionCheckerScope = getKoin().dependencies.config;
        }
        this.permissionChecker =
                permissionCheckerScope.resolve(Types.of(PermissionChecker.class), null, null);

        Scope messageSinkScope;
        if ((Object) this instanceof ScopeSource) {
            messageSinkScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            messageSinkScope = getKoin().dependencies.config;
        }
        this.messageSink =
                messageSinkScope.resolve(Types.of(MessageSink.class), null, null);

        Scope navigatorScope;
        if ((Object) this instanceof ScopeSource) {
            navigatorScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            navigatorScope = getKoin().dependencies.config;
        }
        this.navigator =
                navigatorScope.resolve(Types.of(Navigator.class), null, null);

        Scope launcherServiceScope;
        if ((Object) this instanceof ScopeSource) {
            launcherServiceScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            launcherServiceScope = getKoin().dependencies.config;
        }
        this.launcherService =
                launcherServiceScope.resolve(Types.of(LauncherService.class), null, null);

        Scope dataSourceScope;
        if ((Object) this instanceof ScopeSource) {
            dataSourceScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            dataSourceScope = getKoin().dependencies.config;
        }
        this.dataSource =
                dataSourceScope.resolve(Types.of(DataSource.class), null, null);

        Scope viewStateStoreScope;
        if ((Object) this instanceof ScopeSource) {
            viewStateStoreScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            viewStateStoreScope = getKoin().dependencies.config;
        }
        this.viewStateStore =
                viewStateStoreScope.resolve(Types.of(ViewStateStore.class), null, null);

        Scope managedAppWatcherScope;
        if ((Object) this instanceof ScopeSource) {
            managedAppWatcherScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            managedAppWatcherScope = getKoin().dependencies.config;
        }
        this.managedAppWatcher =
                managedAppWatcherScope.resolve(Types.of(ManagedAppWatcher.class), null, null);

        Scope itemAdapterScope;
        if ((Object) this instanceof ScopeSource) {
            itemAdapterScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            itemAdapterScope = getKoin().dependencies.config;
        }
        this.itemAdapter =
                itemAdapterScope.resolve(Types.of(ItemAdapter.class), null, null);

        Scope syncRepositoryScope;
        if ((Object) this instanceof ScopeSource) {
            syncRepositoryScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            syncRepositoryScope = getKoin().dependencies.config;
        }
        this.syncRepository =
                syncRepositoryScope.resolve(Types.of(SyncRepository.class), null, null);

        Scope widgetManagerScope;
        if ((Object) this instanceof ScopeSource) {
            widgetManagerScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            widgetManagerScope = getKoin().dependencies.config;
        }
        this.widgetManager =
                widgetManagerScope.resolve(Types.of(WidgetManager.class), null, null);

        Scope widgetHostScope;
        if ((Object) this instanceof ScopeSource) {
            widgetHostScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            widgetHostScope = getKoin().dependencies.config;
        }
        // widgetHost, homeController and transitionHost are not final, unlike the fields around
        // them, so they can be replaced after construction.
        this.widgetHost =
                widgetHostScope.resolve(Types.of(WidgetHost.class), null, null);

        Scope homeControllerScope;
        if ((Object) this instanceof ScopeSource) {
            homeControllerScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            homeControllerScope = getKoin().dependencies.config;
        }
        this.homeController =
                homeControllerScope.resolve(Types.of(HomeController.class), null, null);

        Scope transitionHostScope;
        if ((Object) this instanceof ScopeSource) {
            transitionHostScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            transitionHostScope = getKoin().dependencies.config;
        }
        this.transitionHost =
                transitionHostScope.resolve(Types.of(TransitionHost.class), null, null);

        Scope touchHelperScope;
        if ((Object) this instanceof ScopeSource) {
            touchHelperScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            touchHelperScope = getKoin().dependencies.config;
        }
        this.touchHelper =
                touchHelperScope.resolve(Types.of(TouchHelper.class), null, null);

        Scope pendingUpdatesScope;
        if ((Object) this instanceof ScopeSource) {
            pendingUpdatesScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            pendingUpdatesScope = getKoin().dependencies.config;
        }
        this.pendingUpdates =
                pendingUpdatesScope.resolve(Types.of(PendingUpdates.class), null, null);

        Scope iconSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            iconSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            iconSettingsScope = getKoin().dependencies.config;
        }
        // These settings results are discarded. Each call still runs once per construction, in
        // this order, before the home controller is wired.
        iconSettingsScope.resolve(Types.of(IconSettings.class), null, null);
        Scope themeSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            themeSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            themeSettingsScope = getKoin().dependencies.config;
        }
        themeSettingsScope.resolve(Types.of(ThemeSettings.class), null, null);
        Scope searchSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            searchSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            searchSettingsScope = getKoin().dependencies.config;
        }
        searchSettingsScope.resolve(Types.of(SearchSettings.class), null, null);

        Scope gestureSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            gestureSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            gestureSettingsScope = getKoin().dependencies.config;
        }
        gestureSettingsScope.resolve(Types.of(GestureSettings.class), null, null);

        Scope drawerSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            drawerSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            drawerSettingsScope = getKoin().dependencies.config;
        }
        drawerSettingsScope.resolve(Types.of(DrawerSettings.class), null, null);

        Scope folderSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            folderSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            folderSettingsScope = getKoin().dependencies.config;
        }
        folderSettingsScope.resolve(Types.of(FolderSettings.class), null, null);

        Scope gridSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            gridSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            gridSettingsScope = getKoin().dependencies.config;
        }
        gridSettingsScope.resolve(Types.of(GridSettings.class), null, null);

        Scope shortcutSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            shortcutSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            shortcutSettingsScope = getKoin().dependencies.config;
        }
        shortcutSettingsScope.resolve(Types.of(ShortcutSettings.class), null, null);

        Scope thumbnailSettingsScope;
        if ((Object) this instanceof ScopeSource) {
            thumbnailSettingsScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            thumbnailSettingsScope = getKoin().dependencies.config;
        }
        thumbnailSettingsScope.resolve(Types.of(ThumbnailSettings.class), null, null);

        // This relies on the resolved homeController being non-null. Its settings, owner, adapter
        // and lifecycleOwner parts are read directly below.
        HomeController homeController = this.homeController;
        // The new screen is assigned before getCurrentScreen() is called, so showToolbar acts on
        // the screen created here.
        homeController.currentScreen = new ScreenState(homeController.settings.context);
        homeController.getCurrentScreen().showToolbar();

        // Built from the lifecycleOwner's parts before the AppDrawerPage below, which takes
        // getTransaction() as its first argument.
        homeController.widgetManager = new Transaction(homeController.owner,
                homeController.adapter, homeController.homeScreenAdapter, homeController.lifecycleOwner.context,
                homeController.lifecycleOwner.sheet, homeController.lifecycleOwner.screen,
                homeController.lifecycleOwner.selectionListener, homeController.lifecycleOwner.currentState,
                homeController.lifecycleOwner.scrollListener, homeController.lifecycleOwner.transaction,
                homeController.lifecycleOwner.screenApplier, homeController.lifecycleOwner.pauser,
                homeController.lifecycleOwner.itemUpdater, homeController.lifecycleOwner.refresher,
                homeController.lifecycleOwner.transitionQueue, homeController.lifecycleOwner.focusMover,
                homeController.lifecycleOwner.loadListener, homeController.lifecycleOwner.queryListener,
                homeController.lifecycleOwner.transitionTarget, homeController.lifecycleOwner.stateApplier);

        homeController.widgetHost = new AppDrawerPage(homeController.getTransaction(),
                homeController.appSettings.context, homeController.appSettings.prefs,
                homeController.appSettings.settings, homeController.appSettings.config);
        HomeActivityLifecycleCallbacks callbacks = homeController.transitionFactory.getCallbacks();
        // The contains check keeps the listener list free of duplicates if this wiring runs more
        // than once for the same controller.
        if (!callbacks.listeners.contains(homeController)) {
            callbacks.listeners.add(homeController);
        }


        Scope screenHolderScope;
        if ((Object) this instanceof ScopeSource) {
            screenHolderScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            screenHolderScope = getKoin().dependencies.config;
        }
        // The holder is linked through its own homeController, which may differ from
        // this.homeController. The back-reference is set only after the transaction wiring above.
        ScreenHolder screenHolder = screenHolderScope.resolve(Types.of(ScreenHolder.class), null, null);
        Transaction transaction = screenHolder.homeController.getTransaction();
        transaction.screenHolder = screenHolder;

        Scope scrollManagerScope;
        if ((Object) this instanceof ScopeSource) {
            scrollManagerScope = ((ScopeSource) (Object) this).getSourceScope();
        } else {
            scrollManagerScope = getKoin().dependencies.config;
        }
        // Resolved last, after the transaction has its screenHolder, so a ScrollManager definition
        // that reads it finds it set.
        this.scrollManager =
                scrollManagerScope.resolve(Types.of(ScrollManager.class), null, null);
    }

    /**
     * Plain holder of shared app objects. database is taken from config, so config must not be
     * null or the constructor throws a NullPointerException.
     */
    public final static class AppDependencies {
        public final Context context;
        public final SharedPreferences prefs;
        public final ConfigStore settings;
        public final AppConfig config;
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

    @Override
    public KoinScope getKoin() {
        // Every instance gets the same container from the companion, not one of its own.
        return ComponentScope.Companion.get();
    }

    @Override
    public ScopeRef getScope() {
        // Delegates to the per-instance scope that is created when the object is initialized,
        // before the constructor body runs.
        return koinScope.getScope();
    }
}
