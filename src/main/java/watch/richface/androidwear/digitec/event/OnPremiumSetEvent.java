/*
 * A marker type with no fields or methods, so an instance carries nothing but its type.
 */
package watch.richface.androidwear.digitec.event;

public class OnPremiumSetEvent {
}
