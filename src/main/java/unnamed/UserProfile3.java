/*
 * Immutable user profile that is built from a Parse user record or read back from a Parcel, and
 * exposed through the UserInfo2 getters. fromParseUser reads each field from its key.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads them back
 * in that same order. CREATOR lets Android rebuild instances and typed arrays.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.Date;

public final class UserProfile3 implements UserInfo2, android.os.Parcelable {
    public final String id;
    public final String name;
    public final String bio;
    public final String username;
    public final String photoUrl;
    /**
     * Parsed from the same string as photoUrl, so the two describe one photo; writeToParcel
     * tolerates a null value here.
     */
    public final PhotoFile photoFile;
    public final String coverImageUrl;
    public final Date createdAt;
    public final Date updatedAt;
    public final int followerCount;
    public final int followingCount;
    public final String websiteUrl;
    public final String instagramHandle;
    public final String facebookHandle;
    public final String twitterHandle;
    public final String dribbbleHandle;
    /**
     * Access scopes; hasAllAccess looks for the ALL_ACCESS name among them.
     */
    public final String[] scopes;

    public UserProfile3(String id, String name, String bio, String username, String[] scopes, String photoUrl, PhotoFile photoFile, String coverImageUrl, Date createdAt, Date updatedAt, int followerCount, int followingCount, String websiteUrl, String instagramHandle, String facebookHandle, String twitterHandle, String dribbbleHandle) {
        this.id = id;
        this.name = name;
        this.bio = bio;
        this.username = username;
        this.scopes = scopes;
        this.photoUrl = photoUrl;
        this.photoFile = photoFile;
        this.coverImageUrl = coverImageUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        this.websiteUrl = websiteUrl;
        this.instagramHandle = instagramHandle;
        this.facebookHandle = facebookHandle;
        this.twitterHandle = twitterHandle;
        this.dribbbleHandle = dribbbleHandle;
    }

    @Override
    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    @Override
    public final Boolean hasAllAccess() {
        // Matches by string: one scope entry must equal the enum constant's toString exactly. For
        // scopes {"read", X}, where X equals Access.ALL_ACCESS.toString(), the result is true. The
        // result is boxed into a Boolean.
        return Arrays.asList(this.scopes).contains(Access.ALL_ACCESS.toString());
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getFollowerCount() {
        return this.followerCount;
    }

    @Override
    public final int getFollowingCount() {
        return this.followingCount;
    }

    /**
     * Optional keys that are absent map to null, and the counts map to 0. UserAttributes supplies
     * the display name, the scopes and the photo URL.
     */
    public static UserProfile3 fromParseUser(@NonNull ParseUser parseUser) {
        String objectId = parseUser.getObjectId();
        String displayNameOf = UserProfile.displayNameOf(parseUser);
        String string = parseUser.has("bio") ? parseUser.getString("bio") : null;
        String[] rolesOf = UserProfile.rolesOf(parseUser);
        // The one file URL feeds both photoUrl and photoFile, so the two stay consistent.
        String fileUrl = UserProfile.fileUrlOf(parseUser);
        PhotoFile fromString = UriFactory.fromString(fileUrl);
        ParseFile parseFile;
        String coverImageUrl;
        // Guarded twice: the key must exist and its ParseFile must be non-null before getUrl is
        // called; otherwise the cover URL is null.
        if (parseUser.has("coverImage") && (parseFile = parseUser.getParseFile("coverImage")) != null) {
            coverImageUrl = parseFile.getUrl();
        } else {
            coverImageUrl = null;
        }
        Date createdAt = parseUser.getCreatedAt();
        Date updatedAt = parseUser.getUpdatedAt();
        int followerCount = parseUser.has("followerCount") ? parseUser.getInt("followerCount") : 0;
        int followingCount = parseUser.has("followingCount") ? parseUser.getInt("followingCount") : 0;
        String websiteUrl = parseUser.has("url") ? parseUser.getString("url") : null;
        String instagramHandle = parseUser.has("instagramHandle") ? parseUser.getString("instagramHandle") : null;
        String facebookHandle = parseUser.has("facebookHandle") ? parseUser.getString("facebookHandle") : null;
        // Twitter is read from "twitter_handle", unlike the camelCase keys around it, and
        // websiteUrl comes from "url".
        String twitterHandle = parseUser.has("twitter_handle") ? parseUser.getString("twitter_handle") : null;
        String dribbbleHandle = parseUser.has("dribbbleHandle") ? parseUser.getString("dribbbleHandle") : null;
        // Arguments follow the constructor order, where scopes comes before photoUrl; the username
        // comes from getUsername rather than from a custom key.
        return new UserProfile3(objectId, displayNameOf, string, parseUser.getUsername(), rolesOf, fileUrl, fromString, coverImageUrl, createdAt, updatedAt, followerCount, followingCount, websiteUrl, instagramHandle, facebookHandle, twitterHandle, dribbbleHandle);
    }

    @Override
    public final String getUsername() {
        return this.username;
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int flags) {
        // The write order must match the Parcel constructor read for read. Adding or moving a
        // field means changing both, or every later field shifts.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.bio);
        parcel.writeString(this.username);
        parcel.writeStringArray(this.scopes);
        parcel.writeString(this.photoUrl);
        PhotoFile photoFile = this.photoFile;
        // A null photoFile is written as an empty string, so the slot is still present and the
        // reads that follow stay aligned.
        parcel.writeString(photoFile != null ? photoFile.getValue().toString() : "");
        parcel.writeString(this.coverImageUrl);
        // Dates travel as Serializable objects; writeSerializable accepts null, so absent dates
        // round-trip as null.
        parcel.writeSerializable(this.createdAt);
        parcel.writeSerializable(this.updatedAt);
        parcel.writeInt(this.followerCount);
        parcel.writeInt(this.followingCount);
        parcel.writeString(this.websiteUrl);
        parcel.writeString(this.instagramHandle);
        parcel.writeString(this.facebookHandle);
        parcel.writeString(this.twitterHandle);
        parcel.writeString(this.dribbbleHandle);
    }

    public UserProfile3(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.bio = parcel.readString();
        this.username = parcel.readString();
        this.scopes = parcel.createStringArray();
        this.photoUrl = parcel.readString();
        this.photoFile = UriFactory.fromString(parcel.readString());
        this.coverImageUrl = parcel.readString();
        // The cast to Date holds because writeToParcel wrote Date values into these two slots.
        this.createdAt = (Date) parcel.readSerializable();
        this.updatedAt = (Date) parcel.readSerializable();
        this.followerCount = parcel.readInt();
        this.followingCount = parcel.readInt();
        this.websiteUrl = parcel.readString();
        this.instagramHandle = parcel.readString();
        this.facebookHandle = parcel.readString();
        this.twitterHandle = parcel.readString();
        this.dribbbleHandle = parcel.readString();
    }

    /**
     * Required by Parcelable: the framework uses it to rebuild instances and to size typed arrays.
     */
    public static final Parcelable.Creator<UserProfile3> CREATOR = new Parcelable.Creator<UserProfile3>() {
        @Override
        public final UserProfile3 createFromParcel(Parcel parcel) {
            return new UserProfile3(parcel);
        }

        @Override
        public final UserProfile3[] newArray(int size) {
            return new UserProfile3[size];
        }
    };

}
