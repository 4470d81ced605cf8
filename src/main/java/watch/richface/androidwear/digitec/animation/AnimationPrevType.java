/*
 * Directions an animation can travel across the screen.
 */
package watch.richface.androidwear.digitec.animation;

public enum AnimationPrevType
{
    FROM_RIGHT_TO_LEFT,
    FROM_LEFT_TO_RIGHT,
    FROM_TOP_TO_BOTTOM,
    FROM_BOTTOM_TO_TOP
}
