/*
 * A fixed snapshot of a user: id, phone, type and login flag. It also holds a list of
 * SidChangeListeners that addListener appends to. The is-methods compare type with the TYPE
 * constants. A type of TYPE_NORMAL, or any value outside 0 to 3, makes all three of them false.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The signed-in (or guest) user.
 */
public class UserInfo {
    public static final int TYPE_GUEST = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TEMPORARY = 2;
    public static final int TYPE_SIMULATED = 3;

    public final String userId;
    public final String phoneNumber;
    public final int type;
    public final boolean loggedIn;
    /**
     * The field is final, but the list itself stays mutable, and duplicates are kept.
     */
    public final ArrayList<SidChangeListener> listeners = new ArrayList<>();

    public UserInfo(String userId, String phoneNumber, int type, boolean loggedIn) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.loggedIn = loggedIn;
    }

    /** Told when another user signs in in place of this one. */
    public void addListener(SidChangeListener listener) {
        listeners.add(listener);
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isGuest() {
        return type == TYPE_GUEST;
    }

    public boolean isTemporaryAccount() {
        return type == TYPE_TEMPORARY;
    }

    public boolean isSimulatedAccount() {
        return type == TYPE_SIMULATED;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
