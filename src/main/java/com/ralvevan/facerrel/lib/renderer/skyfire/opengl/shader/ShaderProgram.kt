/*
 * Links one vertex shader and one fragment shader into a GL program. It then exposes the attribute
 * and uniform locations looked up by the names each shader reports. The program is built lazily on
 * the first read of ID or of any handle, and that build reads both shader IDs. So the first read
 * must happen on a thread that has a current GL context.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

import android.opengl.GLES20
import android.util.Log

class ShaderProgram(val vertexShader: VertexShader, val fragmentShader: FragmentShader) : Program {
    /**
     * Reading each shader's ID gets its compiled id before glCreateProgram runs. If linking fails,
     * the program object is deleted and an exception carries the info log, so no half-built id is
     * returned.
     */
    val program: Int by lazy {
        val vertexShaderId = vertexShader.ID
        val fragmentShaderId = fragmentShader.ID
        val programId = GLES20.glCreateProgram()
        if (programId == 0) {
            throw Exception("Failed to create the ShaderProgram with error [" + GLES20.glGetError() + "]; nothing will render!")
        }
        GLES20.glAttachShader(programId, vertexShaderId)
        GLES20.glAttachShader(programId, fragmentShaderId)
        GLES20.glLinkProgram(programId)
        val linkResult = IntArray(1)
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkResult, 0)
        if (linkResult[0] != GLES20.GL_TRUE) {
            val infoLog = GLES20.glGetProgramInfoLog(programId)
            GLES20.glDeleteProgram(programId)
            throw Exception("Failed to link program, program info log: [" + infoLog + "]")
        } else {
            Log.d(ShaderProgram::class.java.simpleName, "Linked program [" + programId + "] successfully!")
        }
        programId
    }

    override val ID: Int
        get() = program

    /**
     * Creates all sub-shaders.
     */
    override fun create() {
        vertexShader.create()
        fragmentShader.create()
    }

    /**
     * Deletes the program and releases all sub-shaders.
     */
    override fun release() {
        // The program is deleted before the shaders, which detaches them so their own deletion is
        // not left pending.
        GLES20.glDeleteProgram(program)
        vertexShader.release()
        fragmentShader.release()
    }

    /**
     * Every handle getter queries GL again on each read rather than caching the location; a name
     * missing from the linked program is only logged.
     */
    override val vertexHandle: Int
        get() = Program.getAttribHandle(program, vertexShader.vertexParam)

    override val mVPHandle: Int
        get() = Program.getUniformHandle(program, vertexShader.mVPMatrixParam)

    override val colorHandle: Int
        get() = Program.getUniformHandle(program, fragmentShader.colorParam)

    override val uVHandle: Int
        get() = Program.getAttribHandle(program, vertexShader.textureUVParam)

    override val textureHandle: Int
        get() = Program.getUniformHandle(program, fragmentShader.textureParam)
}
