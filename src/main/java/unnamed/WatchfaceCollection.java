package unnamed;

import java.util.List;

/** A collection of faces as the legacy screens read it; ParseCollection (the Parse "Collection") is the one the server gives. */
public interface WatchfaceCollection {
    String getObjectId();

    String getName();

    String getSlug();

    String getDescription();

    String getStatus();

    String getPlatformType();

    String getHeroArtUrl();

    String getSaleText();

    String getPromoVideoUrl();

    String getFlashSaleGooglePlayId();

    String getEffectiveGooglePlayId();

    List<WatchfaceObject> getProducts();

    List<WatchfaceItem> getProductObjects();

    Integer getTotalWatchfaceCount();

    String getCreatorName();

    String getCreatorSlug();

    String getCreatorId();

    UserProfile3 getCreatorProfile();

    long getCreatedAtMillis();

    long getUpdatedAtMillis();

    long getSaleExpiryMillis();
}
