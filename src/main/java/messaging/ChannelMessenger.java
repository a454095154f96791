package messaging;

/** The host messenger (w6.f_2). */
public interface ChannelMessenger extends Messenger {
}
