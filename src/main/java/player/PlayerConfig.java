/*
 * Empty class with no fields or methods; instances carry only identity.
 */
package player;

public class PlayerConfig {
}
