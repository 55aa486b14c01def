/*
 * Declares a builder for image scene nodes that joins the shared transform, render-mode,
 * alignment, color, complication and interaction setters with image sources. An image can be given
 * directly as a Resource: one main image plus active and inactive variants for square and circle
 * shapes. It can also be given by ID, by filename or by complication ID, with a
 * SceneGraphFactoryContext passed in. The inherited buildNode produces the resulting SceneNode, or
 * null.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.model.resource.Resource

interface ImageNodeFactory<T> : NodeFactory, Transformable, RenderModeVisible, Alignable,
    Colorable, Complicatable, Interactable {
    fun getImageResourceFactory(factoryContext: SceneGraphFactoryContext<T, *>): ImageResourceFactory<T>
    fun setImageResource(resource: Resource<T>)
    fun setActiveSquareImageResource(resource: Resource<T>)
    fun setInactiveSquareImageResource(resource: Resource<T>)
    fun setActiveCircleImageResource(resource: Resource<T>)
    fun setInactiveCircleImageResource(resource: Resource<T>)

    /**
     * The setters by ID, filename and complication take the context instead of a ready Resource.
     */
    fun setImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setImageByFilename(filename: String, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setComplicationImageData(complicationID: Int, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setActiveSquareImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setInactiveSquareImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setActiveCircleImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<T, *>)
    fun setInactiveCircleImageByID(imageID: String, factoryContext: SceneGraphFactoryContext<T, *>)
}
