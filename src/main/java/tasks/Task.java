/*
 * A unit of work that is run with no arguments and no result.
 */
package tasks;

public interface Task {
    void run();
}
