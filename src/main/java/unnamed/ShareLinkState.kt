package unnamed

import android.view.View

/** The link to share premium with, when the remote config offers one. */
data class ShareLinkState(val link: String?) {
    fun bind(binding: GoPremiumBinding) {
        binding.shareLink.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.shareLink.text = link
    }
}
