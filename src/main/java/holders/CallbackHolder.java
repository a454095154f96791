/*
 * A mutable holder for one Listener, which stays null until assigned.
 */
package holders;

import channel.Listener;

public class CallbackHolder {
    public Listener listener;
}
