package app.core;

/**
 * Minimal flag source backing a single enabled bit and an integer mode.
 */
public final class FlagSingleton {

    /**
     * Not final, so the shared instance can be replaced; getInstance returns whichever is current.
     */
    public static FlagSingleton instance = new FlagSingleton();

    public volatile boolean enabled;

    volatile int mode;

    private FlagSingleton() {
        this.enabled = true;
        this.mode = 4;
    }

    public static FlagSingleton getInstance() {
        return instance;
    }
}
