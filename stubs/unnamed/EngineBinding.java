package unnamed;

/**
 * Stand-in for the Flutter engine's Dart executor binding: it holds the engine's messenger.
 */
public final class EngineBinding {
    public final BinaryMessenger binaryMessenger = new BinaryMessenger();
}
