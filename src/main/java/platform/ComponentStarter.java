/*
 * Single-method interface for something that can be started with no arguments.
 */
package platform;

public interface ComponentStarter {
    void start();
}
