package messaging;

/** The host messenger (w6.BinaryMessenger). */
public interface Messenger extends w6.BinaryMessenger {
}
