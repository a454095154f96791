package messaging;

/** The host messenger (w6.BinaryMessenger). */
public interface ApiClient extends ChannelMessenger {
}
