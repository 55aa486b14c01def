package unnamed;

/**
 * What a profile screen reads of a user, whether it comes as a ParseUser (UserProfile) or as a
 * parcel (UserProfile3).
 */
public interface UserInfo2 {

    enum Access {
        ALL_ACCESS
    }

    default String getId() {
        return null;
    }

    default String getName() {
        return getDisplayName();
    }

    default String getDisplayName() {
        return null;
    }

    default String getUsername() {
        return null;
    }

    default String getPhotoUrl() {
        return getImageUrl();
    }

    default String getImageUrl() {
        return null;
    }

    default String getVerificationType() {
        return null;
    }

    Boolean hasAllAccess();

    int getFollowerCount();

    int getFollowingCount();
}
