/*
 * Holds one mutable step marker, one of three numbered steps or none, through a plain getter and
 * setter.
 */
package com.uc56.android.act.common;

public class StepGuideOrder {
    private StepNumOrder stepVisible;

    public StepNumOrder getStepVisible() {
        return stepVisible;
    }

    public void setStepVisible(StepNumOrder stepVisible) {
        this.stepVisible = stepVisible;
    }

    public enum StepNumOrder {
        STEP_ONE, STEP_TWO, STEP_THREE, STEP_NONE
    }
}
