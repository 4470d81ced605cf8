package watch.richface.androidwear.digitec.service;

import watch.richface.androidwear.digitec.ui.component.base.Component;

/**
 * What the face shows in its right complication slot, for tests outside this package.
 */
public class FaceSlots {
    /**
     * In this package so that tests elsewhere can reach the face's rightComplication field.
     */
    public static Component right(CoreWatchFace face) {
        return face.rightComplication.getSelectedComponent();
    }
}
