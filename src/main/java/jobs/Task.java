/*
 * A Runnable subtype that declares no methods of its own.
 */
package jobs;

public interface Task extends Runnable {
}
