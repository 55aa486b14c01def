/*
 * Binds the Parse _User class to a subclass that exposes profile fields through UserInfo2. Static
 * helpers read each field from any ParseUser and return null, 0 or an empty array when its key is
 * absent. The instance getters call them with this, so both paths give the same answers.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ParseClassName("_User")
public final class UserProfile extends ParseUser implements UserInfo2 {
    public static final int defaultValue;
    static {
        defaultValue = 0;
    }
    public static String displayNameOf(@NonNull ParseUser user) {
        return user.has("displayName") ? user.getString("displayName") : null;
    }

    public static String fileUrlOf(@NonNull ParseUser user) {
        if (user.has("file")) {
            ParseFile pf = user.getParseFile("file");
            if (pf != null) {
                return pf.getUrl();
            }
        }
        return null;
    }

    public static String[] rolesOf(@NonNull ParseUser user) {
        // A rolesArray value that is not an ArrayList throws ClassCastException here, and its
        // elements must be Strings for toArray to copy them into the String array.
        if (user != null && user.has("rolesArray")) {
            ArrayList rolesValue; rolesValue = (ArrayList)user.get("rolesArray");
            ArrayList roles = rolesValue;

            int count = roles.size();
            String[] array = new String[count];
            return (String[])roles.toArray(array);
        } else {
            return (String[]) (new String[0]);
        }
    }

    public static String verificationTypeOf(@NonNull ParseUser user) {
        return user.has("verificationType") ? user.getString("verificationType") : null;
    }

    /**
     * True only if a role equals the toString text of ALL_ACCESS exactly; a user without
     * rolesArray has no roles and gets false.
     */
    public static Boolean hasAllAccessOf(@NonNull ParseUser user) {
        List roles = Arrays.asList(rolesOf(user));
        return roles.contains(UserInfo2.Access.ALL_ACCESS.toString());
    }

    @Override
    public final String getImageUrl() {
        return fileUrlOf(this);
    }

    @Override
    public final Boolean hasAllAccess() {
        return hasAllAccessOf(this);
    }

    @Override
    public final int getFollowingCount() {
        // Absent counts read as 0 instead of failing.
        return this.has("followingCount") ? this.getInt("followingCount") : 0;
    }

    @Override
    public final int getFollowerCount() {
        return this.has("followerCount") ? this.getInt("followerCount") : 0;
    }

    @Override
    public final String getDisplayName() {
        return displayNameOf(this);
    }

    @Override
    public final String getVerificationType() {
        return verificationTypeOf(this);
    }
}
