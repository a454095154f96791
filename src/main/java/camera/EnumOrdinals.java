/*
 * Makes core's ordinal helper (stored state minus one) available in camera.
 */
package camera;

public class EnumOrdinals extends core.EnumOrdinals {}
