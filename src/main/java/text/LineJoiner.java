package text;

import java.util.List;

public final class LineJoiner {
    private final String separator;

    // The mode is kept by callers for the joiner's kind; joining does not depend on it.
    public LineJoiner(String separator, int mode) {
        this.separator = separator;
    }

    public String join(List<?> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) sb.append(i > 0 ? separator : "").append(parts.get(i));
        return sb.toString();
    }
}
