package interop;

// A method call from the host: its name and arguments.
public class MethodInvocation {
    public final Object method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
