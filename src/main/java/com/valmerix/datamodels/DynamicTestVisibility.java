package com.valmerix.datamodels;

/** The showDynamicTest answer: whether the user may build a test from chapters. */
public class DynamicTestVisibility {
    private boolean showDynamicTest;

    public boolean isShowDynamicTest() {
        return showDynamicTest;
    }
}
