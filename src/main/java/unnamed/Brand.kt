/*
 * Holds a brand's name, an optional logo and a required onboarding logo, with equality over all
 * three fields, a hash built from the name and each logo's drawableResId, and a readable string
 * form.
 */
package unnamed

class Brand(
    val brandName: String,
    val brandLogo: ImageResource?,
    val onboardingBrandLogo: ImageResource
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Brand) return false

        if (brandName != other.brandName) return false
        if (brandLogo != other.brandLogo) return false
        if (onboardingBrandLogo != other.onboardingBrandLogo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = brandName.hashCode()
        // A null brandLogo gives null here, and Kotlin's hashCode() on null is 0.
        result = 31 * result + (brandLogo?.drawableResId.hashCode())
        result = 31 * result + (onboardingBrandLogo.drawableResId.hashCode())
        return result
    }

    override fun toString(): String {
        return "Brand(brandName=$brandName, brandLogo=$brandLogo, onboardingBrandLogo=$onboardingBrandLogo)"
    }

}
