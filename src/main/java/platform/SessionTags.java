package platform;

public class SessionTags {
    public static final String TAG = "PlayerSession";
}
