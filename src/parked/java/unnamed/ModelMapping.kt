/*
 * Maps a Watchface to a WristSelfieComment2, copying ids, texts, user data and URLs, converting
 * timestamps to epoch millis and dates, and filling many fields with fixed defaults.
 */
package unnamed

import java.util.Date

fun Watchface.toDomain(): WristSelfieComment2 = WristSelfieComment2(
  id,
  "",
  -1,
  createdAt.toEpochMilli(),
  Date(createdAt.toEpochMilli()),
  Date(updatedAt.toEpochMilli()),
  false,
  false,
  0,
  status,
  title,
  syncingRestriction,
  user.id,
  user.displayName.orEmpty(),
  user.avatar?.url,
  featureList,
  userTags,
  userCategories,
  watchfaceFile?.url,
  veeWatchfaceFile?.url,
  UriFactory.create(roundPreview.url),
  ScreenRects.create(livePreview?.url),
  0,
  0,
  0,
  0,
  0,
  0,
  isPremium,
  googlePlayId,
  false,
  null,
  targetPlatforms.map { it.convertToApiCompatibleString() },
  1,
  syncCount,
  weeklySyncCount,
  "",
  false,
  capabilities?.map {
    // Each capability splits at its first colon, e.g. "Heart:Rate" gives "heart" and "rate";
    // without a colon the type is empty.
    DeviceTagKey(
      deviceCapability = it.substringBefore(":").lowercase(),
      capabilityType = it.substringAfter(":", "").lowercase(),
    )
  } ?: emptyList(),
  oprValue?.toDouble() ?: 0.0,
  dimRoundPreview?.url ?: dimPreview?.url,
  chime?.url,
  draftChime?.url,
  rank,
)
