package com.ralvevan.facerrel.lib.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.model.resource.UriResource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A wrapper class which provides a final, Parcelable-compliant, immutable version of the Watchface
 * interface.
 *
 */
public class ImmutableWatchface implements Watchface, Parcelable {
    /**
     * Every field is final except userTags and categoryList, which setters can replace.
     */
    private final String id;
    private final String build;
    private final int buildInt;
    private final long createdTime;
    private final Date createdDate;
    private final Date modifiedDate;
    private final boolean isBeta;
    private final boolean isProtected;
    private final int watchType;
    private final String status;
    private final String title;
    private final String description;
    private final String authorID;
    private final String authorName;
    private final String authorImageUrl;
    private final List<String> featureList;
    private       List<String> userTags;
    private       List<String> categoryList;
    private final String faceDataUrl;
    private final Resource<Bitmap> previewImageResource;
    private final int vibrantColor;
    private final int vibrantDarkColor;
    private final int vibrantLightColor;
    private final int mutedColor;
    private final int mutedDarkColor;
    private final int mutedLightColor;
    private final String storeID;
    private final boolean hasLock;
    private final String lockKeyID;
    private final String platform;
    private final int minClientVersion;
    private final int syncCount;
    private final int weeklySyncCount;

    /**
     * Constructs and returns an ImmutableWatchface instance with all attributes as specified.
     *
     * @param id                    the id attribute of this Watchface.
     * @param build                 the build attribute of this Watchface.
     * @param buildInt              the buildInt attribute of this Watchface.
     * @param createdTime           the createdTime attribute of this Watchface.
     * @param createdDate           the createdDate attribute of this Watchface.
     * @param modifiedDate          the modifiedDate attribute of this Watchface.
     * @param isBeta                the isBeta attribute of this Watchface.
     * @param isProtected           the isProtected attribute of this Watchface.
     * @param watchType             the target watchType of this Watchface.
     * @param status                the status attribute of this Watchface.
     * @param title                 the title attribute of this Watchface.
     * @param description           the description attribute of this Watchface.
     * @param authorId              the authorId attribute of this Watchface.
     * @param authorName            the authorName attribute of this Watchface.
     * @param authorImageUrl        the authorImageUrl attribute of this Watchface.
     * @param featureList           the feature list attribute of this Watchface.
     * @param userTags              the user-generated tags attribute of this Watchface.
     * @param categoryList          the category tags attribute of this Watchface.
     * @param faceDataUrl           the face data URL attribute of this Watchface.
     * @param previewImageResource  the preview image resource attribute of this Watchface.
     * @param vibrantColor          the vibrantColor attribute of this Watchface.
     * @param vibrantDarkColor      the vibrantDarkColor attribute of this Watchface.
     * @param vibrantLightColor     the vibrantLightColor attribute of this Watchface.
     * @param mutedColor            the mutedColor attribute of this Watchface.
     * @param mutedDarkColor        the mutedDarkColor attribute of this Watchface.
     * @param mutedLightColor       the mutedLightColor attribute of this Watchface.
     * @param storeID               the storeID attribute of this Watchface.
     * @param hasLock               the hasLock attribute of this Watchface.
     * @param lockKeyID             the lockKeyID attribute of this Watchface.
     * @param platform              the platform attribute of this Watchface.
     * @param minClientVersion      the minClientVersion attribute of this Watchface.
     * @param syncCount             the syncCount of this Watchface.
     * @param weeklySyncCount       the weeklySyncCount of this Watchface.
     */
    public ImmutableWatchface(String id,
                              String build,
                              int buildInt,
                              long createdTime,
                              Date createdDate,
                              Date modifiedDate,
                              boolean isBeta,
                              boolean isProtected,
                              int watchType,
                              String status,
                              String title,
                              String description,
                              String authorId,
                              String authorName,
                              String authorImageUrl,
                              List<String> featureList,
                              List<String> userTags,
                              List<String> categoryList,
                              String faceDataUrl,
                              Resource<Bitmap> previewImageResource,
                              int vibrantColor,
                              int vibrantDarkColor,
                              int vibrantLightColor,
                              int mutedColor,
                              int mutedDarkColor,
                              int mutedLightColor,
                              String storeID,
                              boolean hasLock,
                              String lockKeyID,
                              String platform,
                              int minClientVersion,
                              int syncCount,
                              int weeklySyncCount) {

        // Lists and Dates are stored as the given references, not copied.
        this.id                = id;
        this.build             = build;
        this.buildInt          = buildInt;
        this.createdTime       = createdTime;
        this.createdDate       = createdDate;
        this.modifiedDate      = modifiedDate;
        this.isBeta            = isBeta;
        this.isProtected       = isProtected;
        this.watchType         = watchType;
        this.status            = status;
        this.title             = title;
        this.description       = description;
        this.authorID          = authorId;
        this.authorName        = authorName;
        this.authorImageUrl    = authorImageUrl;
        this.featureList       = featureList;
        this.userTags          = userTags;
        this.categoryList      = categoryList;
        this.faceDataUrl       = faceDataUrl;
        this.previewImageResource = previewImageResource;
        this.vibrantColor      = vibrantColor;
        this.vibrantDarkColor  = vibrantDarkColor;
        this.vibrantLightColor = vibrantLightColor;
        this.mutedColor        = mutedColor;
        this.mutedDarkColor    = mutedDarkColor;
        this.mutedLightColor   = mutedLightColor;
        this.storeID           = storeID;
        this.hasLock           = hasLock;
        this.lockKeyID         = lockKeyID;
        this.platform          = platform;
        this.minClientVersion  = minClientVersion;
        this.syncCount         = syncCount;
        this.weeklySyncCount   = weeklySyncCount;
    }

    /**
     * Constructs and returns an ImmutableWatchface instance with the specified Watchface.
     *
     * @param watchface  the Watchface instance from which the ImmutableWatchface identity should be
     *                   generated.
     */
    public ImmutableWatchface(@NonNull Watchface watchface){
        // Takes a snapshot of the source's getter values at construction. Later changes to the
        // source's primitive and String values are not seen here, but the object references
        // returned by the getters are kept as they are.
        this.id                = watchface.getID();
        this.build             = watchface.getBuild();
        this.buildInt          = watchface.getBuildInt();
        this.createdTime       = watchface.getCreatedTime();
        this.createdDate       = watchface.getCreatedDate();
        this.modifiedDate      = watchface.getLastModifiedDate();
        this.isBeta            = watchface.getIsBeta();
        this.isProtected       = watchface.getIsProtected();
        this.watchType         = watchface.getTargetWatchType();
        this.status            = watchface.getStatus();
        this.title             = watchface.getTitle();
        this.description       = watchface.getDescription();
        this.authorID          = watchface.getAuthorUserID();
        this.authorName        = watchface.getAuthorName();
        this.authorImageUrl    = watchface.getAuthorImageUrl();
        this.featureList       = watchface.getFeatureList();
        this.userTags          = watchface.getUserTags();
        this.categoryList      = watchface.getCategories();
        this.faceDataUrl       = watchface.getFaceDataUrl();
        this.previewImageResource   = watchface.getPreviewImageResource();
        this.vibrantColor      = watchface.getVibrantColor();
        this.vibrantDarkColor  = watchface.getVibrantDarkColor();
        this.vibrantLightColor = watchface.getVibrantLightColor();
        this.mutedColor        = watchface.getMutedColor();
        this.mutedDarkColor    = watchface.getMutedDarkColor();
        this.mutedLightColor   = watchface.getMutedLightColor();
        this.storeID           = watchface.getStoreID();
        this.hasLock           = watchface.hasLock();
        this.lockKeyID         = watchface.getKeyID();
        this.platform          = watchface.getPlatform();
        this.minClientVersion  = watchface.getMinClientVersion();
        this.syncCount         = watchface.getSyncCount();
        this.weeklySyncCount   = watchface.getWeeklySyncCount();
    }

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public String getBuild() {
        return this.build;
    }

    @Override
    public int getBuildInt() {
        return this.buildInt;
    }

    @Override
    public long getCreatedTime() {
        return this.createdTime;
    }

    @Override
    public Date getCreatedDate() {
        return this.createdDate;
    }

    @Override
    public Date getLastModifiedDate() {
        return this.modifiedDate;
    }

    @Override
    public boolean getIsBeta() {
        return this.isBeta;
    }

    @Override
    public boolean getIsProtected() {
        return this.isProtected;
    }

    @Override
    public int getTargetWatchType() {
        return this.watchType;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getAuthorUserID() {
        return this.authorID;
    }

    @Override
    public String getAuthorName() {
        return this.authorName;
    }

    @Override
    public String getAuthorImageUrl() {
        return this.authorImageUrl;
    }

    @Override
    public List<String> getFeatureList() {
        return this.featureList;
    }

    @Override
    public String getFaceDataUrl() {
        return this.faceDataUrl;
    }

    @Override
    public Resource<Bitmap> getPreviewImageResource() {
        return this.previewImageResource;
    }

    @Override
    public Resource<Bitmap> getPreviewImageResource(boolean shouldPrioritizeDrafts) {
        // Since the ImmutableWatchface model contains no drafts, this parameter is ignored and the
        // method simply returns the currently-set image resource.
        return getPreviewImageResource();
    }

    @Override
    public int getVibrantColor() {
        return this.vibrantColor;
    }

    @Override
    public int getVibrantDarkColor() {
        return this.vibrantDarkColor;
    }

    @Override
    public int getVibrantLightColor() {
        return this.vibrantLightColor;
    }

    @Override
    public int getMutedColor() {
        return this.mutedColor;
    }

    @Override
    public int getMutedDarkColor() {
        return this.mutedDarkColor;
    }

    @Override
    public int getMutedLightColor() {
        return this.mutedLightColor;
    }

    @Override
    public String getStoreID() {
        return this.storeID;
    }

    @Override
    public boolean hasLock() {
        return this.hasLock;
    }

    @Override
    public String getKeyID() {
        return this.lockKeyID;
    }

    @Override
    public String getPlatform() {
        return this.platform;
    }

    @Override
    public int getMinClientVersion() {
        return this.minClientVersion;
    }

    @Override
    public int getSyncCount() {
        return this.syncCount;
    }

    @Override
    public int getWeeklySyncCount() {
        return this.weeklySyncCount;
    }

    /* PARCELABLE IMPLEMENTATION */

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Constructs and returns an ImmutableWatchface instance from the provided Parcel.
     *
     * @param in  the Parcel from which to extract the new ImmutableWatchface instance. This method
     *            assumes this Parcel was written to using the originating ImmutableWatchface
     *            instance's writeToParcel() method.
     */
    public ImmutableWatchface(Parcel in) {
        // Reads must match writeToParcel field for field, in the same order and with the same
        // types. A change to either method must be mirrored in the other, or every later field is
        // misread.
        id               = in.readString();
        build            = in.readString();
        buildInt         = in.readInt();
        createdTime      = in.readLong();

        // This pattern matches the US-locale Date.toString() text that writeToParcel writes. That
        // text has no milliseconds, so dates survive the round trip only to the second.
        final SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

        // A null date was written as an empty string, which fails to parse and is restored here as
        // null.
        String cTimeString = in.readString();
        Date cTime;
        try {
            cTime = format.parse(cTimeString);
        } catch ( ParseException e ) {
            cTime = null;
        }
        createdDate      = cTime;

        String mTimeString = in.readString();
        Date mTime;
        try {
            mTime = format.parse(mTimeString);
        } catch ( ParseException e ) {
            mTime = null;
        }
        modifiedDate     = mTime;

        // Booleans are sent as int 1/0; any value other than 1 reads as false.
        isBeta           = (in.readInt() == 1);
        isProtected      = (in.readInt() == 1);
        watchType        = in.readInt();
        status           = in.readString();
        title            = in.readString();
        description      = in.readString();
        authorID         = in.readString();
        authorName       = in.readString();
        authorImageUrl   = in.readString();
        // Fresh lists are created before reading, so after unparcelling these three lists are
        // never null.
        featureList      = new ArrayList<>();
        in.readStringList(featureList);
        userTags = new ArrayList<String>();
        in.readStringList(userTags);
        categoryList = new ArrayList<String>();
        in.readStringList(categoryList);
        faceDataUrl      = in.readString();
        // Only a UriResource preview is written as a real URL. Any other resource arrives here as
        // an empty string for ImageResourceFactory to handle.
        previewImageResource = ImageResourceFactory.fromURLString(in.readString());
        vibrantColor     = in.readInt();
        vibrantDarkColor = in.readInt();
        vibrantLightColor = in.readInt();
        mutedColor       = in.readInt();
        mutedDarkColor   = in.readInt();
        mutedLightColor  = in.readInt();
        storeID          = in.readString();
        // hasLock is sent as a byte, unlike the other booleans, and must stay a byte on both
        // sides.
        hasLock          = (in.readByte() != 0);
        lockKeyID        = in.readString();
        platform         = in.readString();
        minClientVersion = in.readInt();
        syncCount        = in.readInt();
        weeklySyncCount  = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(build);
        dest.writeInt(buildInt);
        dest.writeLong(createdTime);
        // A null Date is written as an empty string, which the Parcel constructor restores as
        // null.
        dest.writeString(createdDate == null ? "" : createdDate.toString());
        dest.writeString(modifiedDate == null ? "" : modifiedDate.toString());
        dest.writeInt(isBeta ? 1 : 0);
        dest.writeInt(isProtected ? 1 : 0);
        dest.writeInt(watchType);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(authorID);
        dest.writeString(authorName);
        dest.writeString(authorImageUrl);
        dest.writeStringList(featureList);
        dest.writeStringList(userTags);
        dest.writeStringList(categoryList);
        dest.writeString(faceDataUrl);
        // Only a UriResource's source Uri is written. Any other resource type, and null, are
        // written as an empty string, so such previews do not survive parcelling.
        dest.writeString(previewImageResource != null && previewImageResource instanceof UriResource ? ((Uri) ((UriResource) previewImageResource).getSource()).toString() : "");
        dest.writeInt(vibrantColor);
        dest.writeInt(vibrantDarkColor);
        dest.writeInt(vibrantLightColor);
        dest.writeInt(mutedColor);
        dest.writeInt(mutedDarkColor);
        dest.writeInt(mutedLightColor);
        dest.writeString(storeID);
        // Written as a byte to match readByte in the Parcel constructor.
        dest.writeByte((byte) (hasLock ? 1 : 0));
        dest.writeString(lockKeyID);
        dest.writeString(platform);
        dest.writeInt(minClientVersion);
        dest.writeInt(syncCount);
        dest.writeInt(weeklySyncCount);
    }

    /**
     * Parcelable-compliant CREATOR implementation for the ImmutableWatchface model.
     */
    public static final Parcelable.Creator<ImmutableWatchface> CREATOR = new Parcelable.Creator<ImmutableWatchface>() {
        // Delegates to the Parcel constructor, which depends on the exact field order used by
        // writeToParcel.
        @Override
        public ImmutableWatchface createFromParcel(Parcel in) {
            return new ImmutableWatchface(in);
        }
        @Override
        public ImmutableWatchface[] newArray(int size) {
            return new ImmutableWatchface[size];
        }
    };

    /**
     * Gets the list of tags which have been generated and assigned by the author or user.
     *
     * @return  the list of tags generated and assigned by the author or user.
     */
    @Override
    public List<String> getUserTags(){
        return userTags;
    }

    /**
     * Sets the list of tags which have been generated and assigned by the author or user.
     *
     * @param userTags  the list of tags generated and assigned by the user.
     */
    public void setUserTags(List<String> userTags){
        // The list is stored as the given reference, not copied. This is one of only two fields
        // that can change after construction.
        this.userTags = userTags;
    }

    /**
     * Gets the list of standard categories assigned to this face by the Facer store.
     *
     * @return  the list of standard categories assigned to this face by the Facer store.
     */
    @Override
    public List<String> getCategories(){
        return categoryList;
    }

    /**
     * Sets the list of standard categories assigned to this face by the Facer store.
     *
     * @param categoryList  the list of standard categories assigned to this face by the Facer store.
     */
    public void setCategories(List<String> categoryList){
        // The list is stored as the given reference, not copied. This is one of only two fields
        // that can change after construction.
        this.categoryList = categoryList;
    }
}
