package com.github.florent37.materialviewpager;

/**
 * Stand-in for MaterialViewPagerAnimator of materialviewpager (not served): only its log switch.
 */
public class MaterialViewPagerAnimator {
    public static Boolean ENABLE_LOG = false;
}
