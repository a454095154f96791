package messaging;

/** The host messenger (w6.BinaryMessenger). */
public interface ChannelMessenger extends Messenger {
}
