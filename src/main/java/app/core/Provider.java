package app.core;

/**
 * One name the code gives to two small interfaces: ProviderSingleton and ColorUtils offer provide() (Koin's
 * KoinComponent.getKoin(): the running container), StateProvider and AbstractSerialCodec's providers offer get(),
 * LauncherUtils and AuthCardHelper neither. Calling one an implementer does not offer fails as the JVM
 * would on a missing interface method.
 */
public interface Provider {
    default Object provide() {
        throw new AbstractMethodError("provide");
    }

    default Object get() {
        throw new AbstractMethodError("get");
    }
}
