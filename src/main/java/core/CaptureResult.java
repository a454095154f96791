package core;

// Result value of a capture request.
public class CaptureResult {
}
