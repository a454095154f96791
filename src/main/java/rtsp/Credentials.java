/*
 * Username and password used to answer Basic or Digest challenges.
 */
package rtsp;

public final class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
