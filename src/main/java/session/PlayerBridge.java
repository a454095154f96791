/*
 * Holds one mutable StateListener reference, null until assigned.
 */
package session;

public class PlayerBridge {
    public StateListener listener;
}
