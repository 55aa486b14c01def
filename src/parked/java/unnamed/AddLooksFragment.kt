package unnamed

import android.net.Uri
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import androidx.fragment.app.FragmentActivity

@Suppress("UNCHECKED_CAST")
class AddLooksFragment : BindingFragment() {
    /**
     * Both values are computed on first access and then reused.
     */
    val imageUri: Lazy<Any?> = lazy(AddLooksImageUriInitializer(this, 0))
    val previewState: Lazy<Any?> = lazy(AddLooksPreviewStateInitializer(0, this))

    override fun setContent(z: Composer) {
        // Every z.M group is closed by a matching z.G, and the last z.G closes this one.
        z.M(226797503)
        val activity: FragmentActivity = v0()
        // The host must be AddLooksActivity; any other activity throws ClassCastException.
        val addLooksViewModel = ((activity as AddLooksActivity).viewModel as Lazy<*>).value as AddLooksViewModel
        val value = imageUri.value as Uri
        val value2 = previewState.value as FileType
        z.M(-180915767)
        var z2 = z.x()
        val a = Composer.Companion.a
        // The default action is stored once and reused on every recomposition.
        if (z2 === a) {
            z2 = PublishLooksDefaultAction()
            z.q(z2)
        }
        val function0 = z2 as () -> Unit
        z.G()
        z.M(-180914518)
        // Rebuilt only when z.z(this) is true or nothing is stored yet.
        val z4 = z.z(this)
        var z5 = z.x()
        val function02 = if (z4 || z5 === a) {
            z5 = PublishLooksPrimaryAction(this)
            z.q(z5)
            z5 as (() -> Unit)
        } else {
            z5 as (() -> Unit)
        }
        z.G()
        z.M(-180910367)
        val z6 = z.z(this)
        var z7 = z.x()
        val function03 = if (z6 || z7 === a) {
            z7 = PublishLooksSecondaryAction(this)
            z.q(z7)
            z7 as (() -> Unit)
        } else {
            z7 as (() -> Unit)
        }
        z.G()
        PublishLooksScreenKt.PublishLooksScreen(addLooksViewModel, value, value2, function0, function02, function03, z, 3072)
        z.G()
    }
}
