package rtsp;

import app.task.DispatchRunnable;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;

/** Writes RTSP messages to the connection's output stream on its sender executor. */
public final class MessageWriter {
    public final OutputStream outputStream;
    private final Executor sender;

    public MessageWriter(OutputStream outputStream, Executor sender) {
        this.outputStream = outputStream;
        this.sender = sender;
    }

    /** Sends the message lines (start line, headers, "", body) joined by CRLF. */
    public void send(List<String> lines) {
        byte[] bytes = String.join(RtspMessageUtil.LINE_SEPARATOR, lines).getBytes(StandardCharsets.UTF_8);
        sender.execute(new DispatchRunnable(this, bytes, lines));
    }
}
