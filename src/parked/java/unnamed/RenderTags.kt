/*
 * Parses tag ids once at object initialization: an OpenGL base id with a GLSL variant, and a 3D
 * base id with a GLTF scene variant, each variant adding a colon suffix.
 */
package unnamed

object RenderTags {

    val openGl = TaggedId.Factory.parse("io.facer.render.opengl")
    val openGlGlsl = TaggedId.Factory.parse("io.facer.render.opengl:GLSL")

    val render3d = TaggedId.Factory.parse("io.facer.render.3d")
    val gltfScene = TaggedId.Factory.parse("io.facer.render.3d:GLTF_SCENE")
}
