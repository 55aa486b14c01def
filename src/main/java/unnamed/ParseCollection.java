/*
 * Maps a Parse record of the "Collection" class onto the WatchfaceCollection interface. Most
 * getters check one stored key and return null when it is absent. Creator details come from the
 * user pointer that ParseFieldAccessor.getUser resolves, and file fields become URLs through
 * ParseFieldAccessor.getFileUrl. The store id callers should use is chosen by comparing the sale
 * expiry time with the current clock.
 */
package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ParseClassName("Collection")
public final class ParseCollection extends ParseObject implements WatchfaceCollection {
    public static final int CLASS_VERSION = 0;

    @Override
    public final String getSlug() {
        return has("slug") ? getString("slug") : null;
    }

    @Override
    public final String getDescription() {
        String string = has("description") ? getString("description") : null;
        // Surrounding whitespace is trimmed, so "  Autumn set " comes back as "Autumn set"; an
        // absent description stays null.
        return string != null ? string.trim() : null;
    }

    @Override
    public final String getFlashSaleGooglePlayId() {
        if (has("flashSaleGooglePlayId")) {
            return getString("flashSaleGooglePlayId");
        }
        return null;
    }

    @Override
    public final String getPlatformType() {
        if (has("platform_type")) {
            return getString("platform_type");
        }
        return null;
    }

    @Override
    public final List<WatchfaceObject> getProducts() {
        ArrayList<WatchfaceObject> arrayList = new ArrayList<>();
        // Entries that do not implement WatchfaceObject are skipped, and a missing list gives an
        // empty list rather than null.
        List list = getList("products");
        if (list != null) {
            for (Object item : list) {
                if (item instanceof WatchfaceObject) {
                    arrayList.add((WatchfaceObject) item);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final String getCreatorName() {
        ParseUser user = ParseFieldAccessor.getUser(this);
        if (user != null) {
            return UserProfile.displayNameOf(user);
        }
        return null;
    }

    @Override
    public final String getEffectiveGooglePlayId() {
        // Without a base googlePlayId the result is null, even when a flash-sale id is stored.
        if (!has("googlePlayId")) {
            return null;
        }
        // The flash-sale id wins only while the expiry is still ahead and a flash id exists. An
        // expiry 1,000 ms in the future returns the flash id; a past expiry, or the 0 returned
        // when none is stored, falls back to googlePlayId.
        if (getSaleExpiryMillis() > System.currentTimeMillis() && getFlashSaleGooglePlayId() != null) {
            return getFlashSaleGooglePlayId();
        }
        return getString("googlePlayId");
    }

    @Override
    public final Integer getTotalWatchfaceCount() {
        if (has("totalWatchfaceCount")) {
            return getInt("totalWatchfaceCount");
        }
        return null;
    }

    @Override
    public final String getCreatorSlug() {
        ParseUser user = ParseFieldAccessor.getUser(this);
        if (user != null) {
            return (user.has("slug") ? user.getString("slug") : null);
        }
        return null;
    }

    @Override
    public final String getCreatorId() {
        ParseObject user = ParseFieldAccessor.getUser(this);
        if (user != null) {
            return user.getObjectId();
        }
        return null;
    }

    @Override
    public final long getCreatedAtMillis() {
        // An object with no creation time reports 0 instead of failing.
        return getCreatedAt() != null ? getCreatedAt().getTime() : 0L;
    }

    @Override
    public final long getSaleExpiryMillis() {
        if (has("sale_expiry_date")) {
            Date date;
            // A non-empty string value is parsed with the legacy Date(String) constructor; an
            // empty or missing string falls back to reading the field as a stored Date.
            String string = getString("sale_expiry_date");
            if (string != null && !"".equals(string)) {
                date = new Date(string);
            } else {
                date = getDate("sale_expiry_date");
            }
            // When no date can be read this yields 0, which getEffectiveGooglePlayId always treats
            // as already expired.
            if (date != null) {
                return date.getTime();
            }
            return 0L;
        }
        return 0L;
    }

    @Override
    public final String getName() {
        if (has("name")) {
            return getString("name");
        }
        return null;
    }

    @Override
    public final String getStatus() {
        if (has("status")) {
            return getString("status");
        }
        return null;
    }

    @Override
    public final String getPromoVideoUrl() {
        return ParseFieldAccessor.getFileUrl(this, "promoVideo");
    }

    @Override
    public final long getUpdatedAtMillis() {
        return getUpdatedAt() != null ? getUpdatedAt().getTime() : 0L;
    }

    @Override
    public final UserProfile3 getCreatorProfile() {
        ParseUser user = ParseFieldAccessor.getUser(this);
        if (user != null) {
            return UserProfile3.fromParseUser(user);
        }
        return null;
    }

    @Override
    public final List<WatchfaceItem> getProductObjects() {
        // Keeps only list entries that are WatchfaceItem instances.
        ArrayList arrayList = new ArrayList();
        List<ParseObject> list = getList("products");
        if (list != null) {
            for (ParseObject parseObject : list) {
                if (parseObject instanceof WatchfaceItem) {
                    arrayList.add((WatchfaceItem) parseObject);
                }
            }
        }
        // Unlike getProducts, this returns null rather than an empty list when no entry qualifies.
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        return null;
    }

    @Override
    public final String getHeroArtUrl() {
        return ParseFieldAccessor.getFileUrl(this, "hero_art");
    }

    @Override
    public final String getSaleText() {
        if (has("sale_text")) {
            return getString("sale_text");
        }
        return null;
    }
}
