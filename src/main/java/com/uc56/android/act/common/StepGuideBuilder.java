package com.uc56.android.act.common;

/**
 * Builds the step guides shown by StepNumberView and StepOrderView.
 */
public class StepGuideBuilder {

	public static StepGuide showWhich(StepGuide.StepNum step) {
		StepGuide stepGuide = new StepGuide();
		stepGuide.setStepVisible(step);
		return stepGuide;
	}

	public static StepGuideOrder showWhichOrder(StepGuideOrder.StepNumOrder step) {
		StepGuideOrder stepGuide = new StepGuideOrder();
		stepGuide.setStepVisible(step);
		return stepGuide;
	}
}
