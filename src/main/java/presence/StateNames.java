/*
 * Gives the same names as names.StateNames; for example, 0 gives "null" and 3 gives "STATE_3".
 */
package presence;

public class StateNames extends names.StateNames {}
