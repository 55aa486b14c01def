/*
 * Pins the exact share links that ShareUrlBuilder produces for looks and watch faces: path
 * encoding, the story channel code for each destination, and what private content sends.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareUrlBuilderTest {

    @Test
    fun lookLinksNameTheFaceTheAuthorAndTheStoryChannel() {
        // The space in the face id becomes %20 in the path.
        assertEquals(
            "https://www.watchfaces.example/watchface/wf%20001?looksAuthorId=uAlice01&storyChannel=ig",
            ShareUrlBuilder.watchfaceShareUrl("wf 001", "uAlice01", ShareDestination.INSTAGRAM),
        )
        val look = ShareContent(ShareContentType.LOOK, "wf0001", "https://example.test/look/1", null, false, null)
        // A look with a null author gives an empty looksAuthorId, not a missing parameter.
        assertEquals(
            "https://www.watchfaces.example/watchface/wf0001?looksAuthorId=&storyChannel=fb",
            ShareUrlBuilder.shareUrlFor(look, ShareDestination.FACEBOOK),
        )
    }

    @Test
    fun privateContentSendsNoPictureToPinterestAndInstagramHasNoLink() {
        val face = ShareContent(ShareContentType.WATCHFACE, "wf0001", "https://example.test/f", "https://example.test/p.png", true, null)
        // For private content the Pinterest link carries only url and description, with no
        // picture. The description is the caption, a newline as %0A, then the link.
        assertEquals(
            "https://www.pinterest.com/pin/create/button/?url=https%3A%2F%2Fexample.test%2Ff&description=Look%0Ahttps%3A%2F%2Fexample.test%2Ff",
            ShareUrlBuilder.buildShareUrl(ShareDestination.PINTEREST, face, "Look"),
        )
        // Instagram gets no web link: the builder returns null.
        assertNull(ShareUrlBuilder.buildShareUrl(ShareDestination.INSTAGRAM, face, "Look"))
    }
}
