package unnamed

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

// The delegate is a ValueMapper when used as a CompleteListener and an ImageProxy when used as an OnCompleteListener.
class ImageCloseListener2(private val delegate: Any) : CompleteListener, OnCompleteListener<Any ?> {

    override fun apply(p0: Any): Any {
        return (delegate as ValueMapper).invoke(p0)
    }
    /**
     * Closes the image for any task outcome, because onComplete also runs on failure or
     * cancellation.
     */
    override fun onComplete(it: Task<Any ?>) {
        (delegate as ImageProxy).close()
    }

}
