package messaging;

/** The host messenger (w6.f_2). */
public interface ApiClient extends ChannelMessenger {
}
