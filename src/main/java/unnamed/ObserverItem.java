/*
 * Something that can be started, stopped and asked whether it is running.
 */
package unnamed;

/**
 * An item that ListenerRegistry starts and stops.
 */
public interface ObserverItem {
    boolean isRunning();

    void start();

    void stop();
}
