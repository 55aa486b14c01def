package unnamed;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A comment on a face: the server's "Comment" object with its author, message, face and an
 * optional photo (a "WatchfaceMedia" pointer).
 */
public class WatchfaceComment {

    public final ParseObject parseObject;

    public WatchfaceComment(ParseObject parseObject) {
        this.parseObject = parseObject;
    }

    /** A new, unsaved comment by this user on this face. */
    public WatchfaceComment(String userId, String message, String watchfaceId) {
        this(ParseObject.create("Comment"));
        parseObject.put("author", ParseObject.createWithoutData(ParseUser.class, userId));
        parseObject.put("message", message);
        parseObject.put("watchface", ParseObject.createWithoutData("Watchface", watchfaceId));
    }

    /** The comments on a face, newest first, with their authors and photos. */
    public static List<WatchfaceComment> fetchForWatchface(String watchfaceId) throws ParseException {
        List<ParseObject> found = ParseQuery.<ParseObject>getQuery("Comment")
                .whereEqualTo("watchface", ParseObject.createWithoutData("Watchface", watchfaceId))
                .include("author")
                .include("attachment")
                .orderByDescending("createdAt")
                .find();
        List<WatchfaceComment> comments = new ArrayList<>();
        for (ParseObject object : found) {
            comments.add(new WatchfaceComment(object));
        }
        return comments;
    }

    public String getObjectId() {
        return parseObject.getObjectId();
    }

    public String getMessage() {
        return parseObject.getString("message");
    }

    /** When the comment was posted; now for one not saved yet. */
    public Date getCreatedAt() {
        Date createdAt = parseObject.getCreatedAt();
        return createdAt != null ? createdAt : new Date();
    }

    public String getWatchfaceId() {
        ParseObject watchface = parseObject.getParseObject("watchface");
        return watchface != null ? watchface.getObjectId() : null;
    }

    public String getAuthorId() {
        ParseObject author = parseObject.getParseObject("author");
        return author != null ? author.getObjectId() : null;
    }

    public String getAuthorUsername() {
        ParseObject author = parseObject.getParseObject("author");
        return author != null ? author.getString("username") : null;
    }

    /** The author's display name, or the account name when there is none. */
    public String getAuthorName() {
        ParseObject author = parseObject.getParseObject("author");
        if (author == null) {
            return null;
        }
        String displayName = author.getString("displayName");
        return displayName != null && !displayName.isEmpty() ? displayName : author.getString("username");
    }

    public String getAuthorAvatarUrl() {
        ParseUser author = parseObject.getParseUser("author");
        return author != null ? UserProfile.fileUrlOf(author) : null;
    }

    /** The URL of the comment's photo, if it has one. */
    public String getAttachmentUrl() {
        ParseObject attachment = parseObject.getParseObject("attachment");
        ParseFile file = attachment != null ? attachment.getParseFile("file") : null;
        return file != null ? file.getUrl() : null;
    }
}
