/*
 * Enum with a single constant, UPTIME, naming a clock base.
 */
package shared;

public enum ClockBase {
  UPTIME
}
