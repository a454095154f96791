/*
 * An empty class with no fields or methods.
 */
package hardware;

public class FutureTag {}
