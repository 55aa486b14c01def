package unnamed

import android.opengl.GLES20

/**
 * 着色器程序
 */
class ShaderProgram(
    val vertexShader : VertexShader,
    val fragmentShader : FragmentShader
) : GLResource
{
    /**
     * 将着色器按顺序链接成一个着色器程序。
     */
    private val programLazy : Lazy<Int> = lazyUnsynchronized {
        //Creates an empty program object and returns a non-zero value by which it can be referenced.
        GLES20.glCreateProgram().apply {
            //Attaches the vertex shader and fragment shader to the program
            GLES20.glAttachShader(this, vertexShader.ID)
            GLES20.glAttachShader(this, fragmentShader.ID)

            //Makes a linkage between attached shaders and the program,
            //so the shaders used during rendering could communicate
            GLES20.glLinkProgram(this)
        }
    }

    // The program is created and linked on first read, unsynchronized, so that read needs a thread
    // with a current GL context.
    val programId : Int get() = programLazy.value

    override fun release() {
        //Deletes a program object
        GLES20.glDeleteProgram(programId)
        // Both shaders are released with the program, so they must not be shared with another
        // ShaderProgram still in use.
        vertexShader.release()
        fragmentShader.release()
    }
}
