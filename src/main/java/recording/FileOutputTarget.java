package recording;

import java.io.File;

// Output options of a recording written to a file.
public class FileOutputTarget {
    public final Settings settings;

    public FileOutputTarget(File file) {
        settings = new Settings(file);
    }

    public static final class Settings {
        public final File file;

        Settings(File file) {
            this.file = file;
        }
    }
}
