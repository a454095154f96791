/*
 * Holds profile bytes with a version and a compressed flag; the array is stored without copying.
 */
package app.support;

public final class ProfileBlob {
    public final byte[] data;
    public final int version;
    public final boolean compressed;
    public ProfileBlob(int version, boolean compressed, byte[] data) {
        this.version = version;
        this.data = data;
        this.compressed = compressed;
    }
}
