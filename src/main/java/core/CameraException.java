/*
 * A checked exception type for camera failures, carrying no extra data.
 */
package core;

public class CameraException extends Exception {
}
