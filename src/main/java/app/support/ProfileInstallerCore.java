/*
 * install runs a fixed chain of checks, and each failing check reports one result code through the
 * callback and stops: platform level, asset read, header parse, version match, target directory,
 * unchanged content, then the write. parse only validates the bytes. install writes the asset
 * bytes exactly as read, header and any compressed body included, so the runtime file ends up
 * identical to the asset.
 */
package app.support;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Copies the app's baseline profile from its assets to the runtime's profile file. A profile is
 * "pro\0", a three-digit version, "\0", then the body (zlib-compressed or not). Outcomes use the
 * codes that Dispatcher.onResult names.
 */
public final class ProfileInstallerCore {
    // Asset to read, file to write (%s = package name), and the profile version the runtime reads.
    public static final class Options {
        public final String assetPath;
        public final String targetPath;
        public final int version;

        public Options(String assetPath, String targetPath, int version) {
            this.assetPath = assetPath;
            this.targetPath = targetPath;
            this.version = version;
        }
    }

    /**
     * The version 10 is compared with the number that parse reads from header bytes 4 to 6, so an
     * asset whose header holds "010" passes.
     */
    public static final Options DEFAULT_OPTIONS =
            new Options("dexopt/baseline.prof", "/data/misc/profiles/cur/0/%s/primary.prof", 10);

    // Without force, a target that already holds the same profile is left as it is.
    public static void install(Context context, InstallCallback callback, Options options, boolean force) {
        // Below Android N the call reports 3 before it touches the assets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            callback.onResult(3, null);
            return;
        }
        byte[] raw;
        try (InputStream in = context.getAssets().open(options.assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            raw = bytes.toByteArray();
        } catch (FileNotFoundException e) {
            // A missing asset reports 6; any other read failure reports 7, the same code as a
            // failed write.
            callback.onResult(6, e);
            return;
        } catch (IOException e) {
            callback.onResult(7, e);
            return;
        }
        ProfileBlob blob;
        try {
            blob = parse(raw);
        } catch (IOException e) {
            callback.onResult(8, e);
            return;
        }
        // The compressed notice is sent before the version check, so it still goes out when the
        // result is then 5.
        if (blob.compressed) callback.onCompressedDiagnostic();
        if (blob.version != options.version) {
            callback.onResult(5, null);
            return;
        }
        // The %s in targetPath takes the package name, so for package p the default gives
        // /data/misc/profiles/cur/0/p/primary.prof.
        File target = new File(String.format(options.targetPath, context.getPackageName()));
        File dir = target.getParentFile();
        // A parent that is missing, not a directory or not writable reports 4 without any write
        // being tried.
        if (dir == null || !dir.isDirectory() || !dir.canWrite()) {
            callback.onResult(4, null);
            return;
        }
        try {
            // Compares the whole existing file with the asset bytes; any difference, or force,
            // falls through to a full overwrite.
            if (!force && target.isFile() && Arrays.equals(Files.readAllBytes(target.toPath()), raw)) {
                callback.onResult(2, null);
                return;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(raw);
            }
        } catch (IOException e) {
            callback.onResult(7, e);
            return;
        }
        callback.onResult(1, null);
    }

    private static ProfileBlob parse(byte[] raw) throws IOException {
        // At least 8 bytes are needed (4 of magic, 3 version digits and the NUL at index 7), and
        // shorter input fails before any further indexing.
        if (raw.length < 8 || raw[0] != 'p' || raw[1] != 'r' || raw[2] != 'o' || raw[3] != 0 || raw[7] != 0) {
            throw new IOException("Not a profile");
        }
        int version;
        try {
            // "010" parses to 10; a non-numeric field becomes an IOException, which install
            // reports as 8.
            version = Integer.parseInt(new String(raw, 4, 3, StandardCharsets.US_ASCII));
        } catch (NumberFormatException e) {
            throw new IOException("Bad profile version", e);
        }
        byte[] body = Arrays.copyOfRange(raw, 8, raw.length);
        // A zlib header: deflate method and a check value divisible by 31.
        boolean compressed = body.length > 1 && (body[0] & 0x0f) == 8
                && (((body[0] & 0xff) << 8) | (body[1] & 0xff)) % 31 == 0;
        // For a body starting 0x78 0x9C, the low nibble of 0x78 is 8 and 0x789C = 30876 = 31 ×
        // 996, so the body counts as compressed.
        if (compressed) {
            Inflater inflater = new Inflater();
            inflater.setInput(body);
            // Each pass overwrites chunk, so inflating only proves that the body decodes to its
            // end.
            byte[] chunk = new byte[4096];
            try {
                while (!inflater.finished()) {
                    // Zero output while the inflater needs input or a dictionary means the stream
                    // ended early, so it counts as truncated rather than looping.
                    if (inflater.inflate(chunk) == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new IOException("Truncated profile body");
                    }
                }
            } catch (DataFormatException e) {
                throw new IOException("Corrupt profile body", e);
            } finally {
                // end frees the Inflater's native memory on every exit path, the throwing ones
                // included.
                inflater.end();
            }
        }
        // The kept body is the original bytes after the header, still compressed if they were.
        return new ProfileBlob(version, compressed, body);
    }
}
