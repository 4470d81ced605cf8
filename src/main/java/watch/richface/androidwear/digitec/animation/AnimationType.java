/*
 * Kinds of animation, passed to update listeners to tell them apart.
 */
package watch.richface.androidwear.digitec.animation;

public enum AnimationType
{
    RESIZE,
    FADE,
    SLIDE_VERTICAL,
    SLIDE_HORIZONTAL,
    SLIDE_BOTH_VERTICAL_AND_HORIZONTAL,
    ROTATION
}
