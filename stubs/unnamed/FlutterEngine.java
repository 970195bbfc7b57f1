package unnamed;

/**
 * Stand-in for the Flutter engine (there is no Dart side here). It only carries the binding
 * whose messenger holds the app's channels.
 */
public final class FlutterEngine {
    public final EngineBinding dartExecutor = new EngineBinding();
}
