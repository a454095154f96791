package core;

public final class TextFormat {
    /** Replaces the first %s with the argument; with no %s the argument is appended in brackets. */
    public static String format(String template, Object arg) {
        int i = template.indexOf("%s");
        String value = String.valueOf(arg);
        return i < 0 ? template + " [" + value + "]" : template.substring(0, i) + value + template.substring(i + 2);
    }
}
