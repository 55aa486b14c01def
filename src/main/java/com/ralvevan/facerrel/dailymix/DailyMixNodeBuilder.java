/*
 * Builds the scene-graph subtree for the Daily Mix notification: an orange circle rising from the
 * bottom edge of the screen, a white logo and a text label inside its visible cap, and a
 * transparent full-screen rectangle that dismisses it. The three setters must be called before
 * buildNodes, because the whole layout is computed from screen size, visible height and circle
 * radius, each of which defaults to 1. The circle and text take their color, and the icon its
 * alpha, from DailyMixVisibilityDependency, so they follow the notification's visible state. All
 * four nodes sit under one visibility node whose condition lists ACTIVE as its visible render
 * mode.
 */
package com.ralvevan.facerrel.dailymix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.CircleShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.NodeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.RectShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.ShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TextBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorFilterNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.RectNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.VisibilityNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyVisibilityNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.engine.legacy.RenderModeDependency;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;

/**
 * Daily Mix Specific version of the Notification NodeBuilder.
 */
public class DailyMixNodeBuilder extends NodeBuilder {


    //Object state
    private float screenWidth = 1;
    private float screenHeight = 1;
    /**
     * The height of the part of the circle that shows above the bottom edge; the margin, icon size
     * and text size all scale from it.
     */
    private float visibleHeightOfCircle = 1;
    private float circleRadius = 1;
    private final Context context;

    //Constants
    private final static int DEPENDENCY_CLICK_BEHAVIOR = 777;

    public DailyMixNodeBuilder(@NonNull Context context){
        this.context = context;
    }

    public void setScreenDimensions(float width, float height)
    {
        screenWidth = width;
        screenHeight = height;
    }

    public void setNotificationHeight(float visibleHeightOfCircle)
    {
        this.visibleHeightOfCircle = visibleHeightOfCircle;
    }

    public void setBackgroundRadius(float radius)
    {
        circleRadius = radius;
    }

    /**
     * Creates the Daily Mix notification nodes, sets them up, and attaches them to the tree built
     * by this NodeBuilder.
     *
     * @return True if the nodes were set up successfully, false otherwise.
     */
    @Override
    protected boolean buildNodes() {
        //Create a Background which is a circle Centered Horizontally along the bottom of the screen with the
        // correct radius for this build
        final int backgroundColor = context.getResources().getColor(R.color.daily_mix_orange);
        final float posX = screenWidth * 0.5f;
        // The centre lies below the bottom edge, so only visibleHeightOfCircle of the circle
        // shows. For example, a height of 320, a radius of 200 and a visible height of 80 give
        // posY = 320 + 200 - 80 = 440, so the top of the circle is at 240, which is 80 above the
        // bottom.
        final float posY = screenHeight + this.circleRadius - this.visibleHeightOfCircle;

        //Setup the background ensemble (Circle shape)
        final ShapeBuilder backgroundBuilder = new CircleShapeBuilder(new ConstantDependency<>(this.circleRadius));
        backgroundBuilder.appendTransform(new TransformNode(posX, posY));
        backgroundBuilder.setColorNode(new DependencyColorNode(new ConstantDependency<>(backgroundColor), new DailyMixVisibilityDependency(context)));
        // The circle, icon and text are drawn in the POST pass, while the dismiss rectangle uses
        // PRE.
        backgroundBuilder.setDrawPass(RenderPass.POST);
        // Uses the same key as the dismiss rectangle's click dependency; this handler only
        // launches the control activity while the notification is visible.
        backgroundBuilder.appendDependency(DEPENDENCY_CLICK_BEHAVIOR, new DailyMixClickDependency(context));

        //Log
        Log.e(DailyMixNodeBuilder.class.getSimpleName(), "DailyMixNotification placed at ["+posX+", "+posY+"] with circle radius ["+this.circleRadius+
                "] and visible height [" + visibleHeightOfCircle + "]");

        // The layout unit is one tenth of the visible height. With a visible height of 80, the
        // margin is 8 and the icon is 32 square, and its top sits at 240 + 0.8 * 8 = 246.4.
        final float margin = visibleHeightOfCircle / 10.0f;
        final float imageHeight = margin * 4.0f;
        final float topOfNotification = screenHeight - visibleHeightOfCircle;


        //Logo icon
        final float imageY = topOfNotification + 0.8f * margin;
        final Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.global_button_dailymixicon);
        final BitmapBuilder iconBuilder = new BitmapBuilder(logo, imageHeight, imageHeight);
        iconBuilder.appendTransform(new TransformNode(posX, imageY));
        iconBuilder.setAlignment(Alignment.TOP);
        iconBuilder.setDrawPass(RenderPass.POST);
        // SRC_ATOP with white keeps the logo's shape but paints every visible pixel white,
        // whatever colors the drawable has.
        iconBuilder.setColorFilter(new ColorFilterNode(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        // For the icon the visibility dependency drives alpha rather than color, so the logo is
        // shown or hidden together with the circle.
        iconBuilder.setAlpha(new DependencyColorNode(new ConstantDependency<>(Color.WHITE), new DailyMixVisibilityDependency(context)));

        //Log
        Log.e(DailyMixNodeBuilder.class.getSimpleName(), "DailyMix Icon placed at ["+posX+", "+imageY+"] with size ["+imageHeight+"]");

        //Text Label
        final float textY = imageY + imageHeight + (margin * 1.3f);
        final String defaultText = "Your Daily Mix is ready";
        Typeface nexaBook = Typeface.DEFAULT;
        // The text size is half the icon height, and the label sits 1.3 margins below the icon.
        // With the numbers above, that gives a size of 16 at y = 246.4 + 32 + 10.4 = 288.8.
        final TextBuilder textBuilder = new TextBuilder(defaultText, nexaBook, imageHeight * 0.5f);
        textBuilder.setTextDependency(new ConstantDependency<>(defaultText));
        textBuilder.setColorNode(new DependencyColorNode(new ConstantDependency<>(Color.WHITE), new DailyMixVisibilityDependency(context)));
        textBuilder.appendTransform(new TransformNode(posX, textY));
        textBuilder.setAlignment(Paint.Align.CENTER);
        textBuilder.setDrawPass(RenderPass.POST);

        //Log
        Log.e(DailyMixNodeBuilder.class.getSimpleName(), "DailyMix Icon placed at ["+posX+", "+textY+"] with size ["+imageHeight+"]");

        //Large invisible Rectangle to cover the screen and detect a click to dismiss
        RectShapeBuilder backgroundDismiss = new RectShapeBuilder(new ConstantDependency<>(this.screenWidth), new ConstantDependency<>(this.screenHeight), RectNode.DEFAULT_ALIGNMENT);
        backgroundDismiss.appendDependency(DEPENDENCY_CLICK_BEHAVIOR, new DailyMixDismissDependency(context));
        // An alpha of 0 makes the rectangle invisible while it still covers the whole screen to
        // catch clicks outside the circle.
        backgroundDismiss.setColorNode(new ColorNode(Color.BLACK, 0));
        backgroundDismiss.setDrawPass(RenderPass.PRE);

        //Apply a VisibilityNode
        final RenderModeDependency<Boolean> visibleCondition = new RenderModeDependency<>(new ConstantDependency<>(true), new ConstantDependency<>(false));
        visibleCondition.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE);
        // The condition chooses between the constant true and false dependencies based on the
        // render mode, and ACTIVE is registered as the mode where it is visible.
        final VisibilityNode vNode = new DependencyVisibilityNode(visibleCondition);


        // Attach to the tree.
        vNode.attachChild(backgroundBuilder.build());
        vNode.attachChild(iconBuilder.build());
        vNode.attachChild(textBuilder.build());
        vNode.attachChild(backgroundDismiss.build());
        // Only the visibility node is attached to this builder's tree; the four shapes reach it as
        // its children.
        attach(vNode);

        return true;
    }
}
