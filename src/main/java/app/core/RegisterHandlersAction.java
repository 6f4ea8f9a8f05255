/*
 * Fills a Registry with singleton bindings, one per key class, and offers that work both as a
 * direct method and as a one-argument Kotlin function. registerHandlers walks a fixed run of
 * blocks. Each block builds a Binding from the shared ClockHolder.clock, a key from Keys.keyOf and
 * a factory's INSTANCE, then passes it with the registry to BindingRegistrar.register. It hands
 * the returned InstanceFactory to the registry's add only when needsRegistration is true at that
 * moment. invoke casts its argument to Registry, runs the same walk and answers Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Extending Kotlin's Lambda and implementing the raw Function1 lets Kotlin code hold this object
 * as a function from one argument to Unit. Because Function1 is raw here, its single abstract
 * method erases to invoke(Object), and the override below must keep that exact signature to
 * satisfy it. The class is final and declares no instance fields, so everything it does happens
 * inside registerHandlers, on the registry passed in.
 */
public final class RegisterHandlersAction extends Lambda implements Function1 {
   /**
    * Created once, when the class is initialized, and shared by every caller. The object has no
    * fields, so two calls with different registries carry nothing between them. Nothing in the
    * class synchronizes, so two threads running the walk on one registry interleave their blocks.
    * Any ordering between them comes only from Registry and BindingRegistrar. Two calls on the
    * same registry repeat all blocks, with whatever result register and add give for keys they
    * have already seen.
    */
   public static final RegisterHandlersAction INSTANCE = new RegisterHandlersAction();

   // Declares every singleton binding of this module in the given registry.
   public final void registerHandlers(Registry modules) {
      // Every block repeats the same three steps, and this first one shows them: build a Binding,
      // register it, then add the result only if the check allows. Apart from the key class and
      // its factory, the arguments never vary. ClockHolder.clock comes first, then null after the
      // key, then 1 and Scope.SINGLETON at the end, in every block through the last one. A new
      // block must copy all six arguments in this order.
      Binding requests = new Binding(ClockHolder.clock, Keys.keyOf(Preferences.class), null, PreferencesFactory.INSTANCE, 1, Scope.SINGLETON);
      // register runs for every block, whatever needsRegistration answers afterwards. It also
      // receives the registry, so anything it does to modules has already happened before the
      // check below. Its result is kept only for the add call. When the check is false, the
      // InstanceFactory is simply overwritten by the next block. Example: if needsRegistration
      // answered false every time, register would still run 124 times and add zero times.
      InstanceFactory instanceFactory = BindingRegistrar.register(requests, modules);
      // The check is asked again in each block, after that block's register call, rather than once
      // at the top of the method. Whatever register or add change in the registry can therefore
      // flip the answer from one block to the next, and each answer governs only the binding just
      // built. Keep the order register, check, add. Asking first would query the registry before
      // register has touched it for this key.
      if(modules.needsRegistration()) {
         // add receives only this block's InstanceFactory. When every check is true, the registry
         // gets its adds in source order, with Preferences first and Sharpen last. Anything that
         // depends on the order of adds follows the order of the blocks in this method.
         modules.add(instanceFactory);
      }

      // From here on, the locals requests and instanceFactory are reassigned, not redeclared. Each
      // block must assign both before its check. Suppose a block rebuilt requests but lost its
      // register line. Its add would then pass the previous block's InstanceFactory a second time,
      // here the one made for Preferences. It would still compile, because the variable is already
      // definitely assigned.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Toolbar.class), null, ToolbarFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // Only their place on the same line ties a key class to its factory; nothing in this method
      // checks the pair. If this block were copied and only the keyOf argument changed, for
      // example Sidebar with ToolbarFactory left in place, Toolbar's factory would be registered
      // under the Sidebar key. The key class and the factory have to be edited together.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Sidebar.class), null, SidebarFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // ClockHolder.clock is a static field, and it is read anew for each Binding rather than once
      // before the walk. If it is replaced while the method runs, by another thread or by one of
      // the register calls, the bindings built before and after the change carry different clock
      // values.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(OpenCallback.class), null, OpenCallbackFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // AppItemPayload, Cache and Icon are three separate key classes with three separate factories.
      // Despite the similar names, merging or removing one of these blocks drops a binding rather
      // than a duplicate.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(AppItemPayload.class), null, AppItemPayloadFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // The blocks run straight through with no try or catch. A throw from a Binding constructor,
      // Keys.keyOf, register, needsRegistration or add therefore ends the method in that block.
      // The exception reaches the caller, and so does invoke's caller, with no Unit returned.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Theme.class), null, ThemeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // This file imports only Kotlin's Lambda, Function1 and Unit, so simple names such as Locale, Stack,
      // Timer, Path, Handler and Matrix resolve to types in app.core. A single-type import (java.util.Locale, for instance)
      // would shadow the package type. The binding would then be keyed on the imported class, with
      // no compile error if the factory still fits the Binding constructor.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Locale.class), null, LocaleFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Menu.class), null, MenuFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Dialog.class), null, DialogFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Widget.class), null, WidgetFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // Cache is a separate key from AppItemPayload above. Both are bound as singletons with their own
      // factory.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Cache.class), null, CacheFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Session.class), null, SessionFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Account.class), null, AccountFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Profile.class), null, ProfileFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Search.class), null, SearchFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(History.class), null, HistoryFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Notes.class), null, NotesFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Help.class), null, HelpFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Export.class), null, ExportFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Import.class), null, ImportFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Backup.class), null, BackupFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Sync.class), null, SyncFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Stats.class), null, StatsFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Report.class), null, ReportFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Filter.class), null, FilterFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tag.class), null, TagFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Bookmark.class), null, BookmarkFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Share.class), null, ShareFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Attachment.class), null, AttachmentFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Draft.class), null, DraftFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tab.class), null, TabFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Layout.class), null, LayoutFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Toast.class), null, ToastFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Badge.class), null, BadgeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tooltip.class), null, TooltipFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Banner.class), null, BannerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Avatar.class), null, AvatarFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Wallpaper.class), null, WallpaperFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Font.class), null, FontFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // Icon is the fortieth block, counting Preferences as the first. If this register call
      // threw, the 39 blocks before it would already have registered, and added wherever their
      // check was true. The 84 blocks from Cursor to Sharpen would never run. Nothing here undoes
      // the earlier work, so calling the method again on the same registry repeats those 39
      // blocks.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Icon.class), null, IconFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Cursor.class), null, CursorFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Pager.class), null, PagerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Indicator.class), null, IndicatorFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tracker.class), null, TrackerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Ticker.class), null, TickerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(ModelCallbacks.class), null, ModelCallbacksFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Counter.class), null, CounterFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Timer.class), null, TimerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Clipboard.class), null, ClipboardFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Keyboard.class), null, KeyboardFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Gesture.class), null, GestureFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Animation.class), null, AnimationFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Transition.class), null, TransitionFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Scroll.class), null, ScrollFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Zoom.class), null, ZoomFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // Rotation, bound here with RotationFactory, and Rotate, bound further down with
      // RotateFactory, are two different key classes, and each gets its own singleton. Removing
      // either block as a copy of the other drops a binding.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Rotation.class), null, RotationFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Gravity.class), null, GravityFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Shadow.class), null, ShadowFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Blur.class), null, BlurFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Opacity.class), null, OpacityFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Contrast.class), null, ContrastFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Brightness.class), null, BrightnessFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Saturation.class), null, SaturationFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Hue.class), null, HueFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Vignette.class), null, VignetteFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Colorizer.class), null, ColorizerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(AppComponents.class), null, AppComponentsFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Grid.class), null, GridFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Stack.class), null, StackFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Frame.class), null, FrameFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Header.class), null, HeaderFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Footer.class), null, FooterFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Divider.class), null, DividerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Spinner.class), null, SpinnerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Scrim.class), null, ScrimFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Chip.class), null, ChipFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Pill.class), null, PillFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Card.class), null, CardFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Sheet.class), null, SheetFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Overlay.class), null, OverlayFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Panel.class), null, PanelFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(ServiceDependencies.class), null, ServiceDependenciesFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Drawer.class), null, DrawerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Ripple.class), null, RippleFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Swipe.class), null, SwipeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Focus.class), null, FocusFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Selection.class), null, SelectionFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(SettingsBundle.class), null, SettingsBundleFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Pinch.class), null, PinchFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Scale.class), null, ScaleFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Rotate.class), null, RotateFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Pan.class), null, PanFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Fling.class), null, FlingFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Press.class), null, PressFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(LongPress.class), null, LongPressFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Handler.class), null, HandlerFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Hover.class), null, HoverFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tap.class), null, TapFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(ContextTriple.class), null, ContextTripleFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // DoubleTap here and Tap just above are separate key classes with separate factories, as are
      // LongPress and Press a little earlier. Each pair is two bindings, not one listed twice.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(DoubleTap.class), null, DoubleTapFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Fade.class), null, FadeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Slide.class), null, SlideFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Bounce.class), null, BounceFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Spring.class), null, SpringFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Elastic.class), null, ElasticFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Decay.class), null, DecayFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Morph.class), null, MorphFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Keyframe.class), null, KeyframeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Path.class), null, PathFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Stroke.class), null, StrokeFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Dash.class), null, DashFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Fill.class), null, FillFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Gradient.class), null, GradientFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Shader.class), null, ShaderFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Mask.class), null, MaskFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Blend.class), null, BlendFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Clip.class), null, ClipFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Matrix.class), null, MatrixFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Outline.class), null, OutlineFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Glow.class), null, GlowFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Tint.class), null, TintFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Emboss.class), null, EmbossFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      requests = new Binding(ClockHolder.clock, Keys.keyOf(Bevel.class), null, BevelFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }

      // Sharpen is the 124th and final block, the count the comment on invoke relies on. A block
      // appended after it becomes the last add, and that count then no longer matches. After this
      // block the method returns nothing. The only record of what was bound is whatever register
      // and add left in the registry.
      requests = new Binding(ClockHolder.clock, Keys.keyOf(Sharpen.class), null, SharpenFactory.INSTANCE, 1, Scope.SINGLETON);
      instanceFactory = BindingRegistrar.register(requests, modules);
      if(modules.needsRegistration()) {
         modules.add(instanceFactory);
      }
   }

   /**
    * Entry point for callers that hold this as a Function1. The argument must be a Registry,
    * and any other type fails the cast with ClassCastException before a single Binding is built.
    * Null passes the cast, but registerHandlers cannot then return normally, because it calls
    * modules.needsRegistration() right after the first register call.
    */
   @Override
   public Object invoke(Object modules) {
      // registerHandlers returns void, so invoke supplies the Function1 result itself. Callers
      // that already hold a Registry can call registerHandlers directly and skip both the cast and
      // the Unit.
      this.registerHandlers((Registry) modules);
      // Reached only when all 124 blocks finished without throwing. The result is always the
      // shared Unit.INSTANCE and never null, so callers can compare by identity.
      return Unit.INSTANCE;
   }

   /**
    * The constructor is public, so instances other than INSTANCE can be made. With no fields, each
    * one behaves exactly like INSTANCE.
    */
   public RegisterHandlersAction() {
      // Passes 1 to Lambda. invoke accepts one argument, and this value must stay in step
      // with it if that signature ever changes.
      super(1);
   }
}
