package app.core;

/**
 * Produces a SearchSheet from fifteen dependencies held in the passed scope.
 */
public final class RepositoryFactory extends BaseFactory2 implements SuspendFunction2 {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // LauncherComponent is resolved first and ExpandState last, since arguments are evaluated
        // left to right. A throwing lookup stops the rest and no SearchSheet is built. The order
        // must match the SearchSheet constructor's parameters.
        return new SearchSheet((LauncherComponent) scope.get(Key.of(LauncherComponent.class), null, null),
                               (SearchIndex) scope.get(Key.of(SearchIndex.class), null, null),
                               (SearchCoordinator) scope.get(Key.of(SearchCoordinator.class), null, null),
                               (ResultStore) scope.get(Key.of(ResultStore.class), null, null),
                               (QueryParser) scope.get(Key.of(QueryParser.class), null, null),
                               (ItemFormatter) scope.get(Key.of(ItemFormatter.class), null, null),
                               (DataSource) scope.get(Key.of(DataSource.class), null, null),
                               (ListenerHub) scope.get(Key.of(ListenerHub.class), null, null),
                               (ScreenRouter) scope.get(Key.of(ScreenRouter.class), null, null),
                               (ServiceBundle) scope.get(Key.of(ServiceBundle.class), null, null),
                               (ImageLoader) scope.get(Key.of(ImageLoader.class), null, null),
                               (ThemeProvider) scope.get(Key.of(ThemeProvider.class), null, null),
                               (PreferenceStore) scope.get(Key.of(PreferenceStore.class), null, null),
                               (StateHolder) scope.get(Key.of(StateHolder.class), null, null),
                               (ExpandState) scope.get(Key.of(ExpandState.class), null, null));
    }

    public RepositoryFactory() {
        super(2);
    }
}
