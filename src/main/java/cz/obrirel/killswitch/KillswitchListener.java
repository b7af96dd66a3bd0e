package cz.obrirel.killswitch;

/**
 * Told, on the main thread, how each check ended when the default response handler is used (see
 * the Killswitch.init overloads that take a listener).
 */
public interface KillswitchListener {
    void onResult(Killswitch.Result result);
}
