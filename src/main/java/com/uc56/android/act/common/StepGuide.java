package com.uc56.android.act.common;

/**
 * Which of the three register steps is shown, with an optional subtitle per step. Built by
 * StepGuideBuilder.
 */
public class StepGuide {
	private StepNum stepVisible;
	private String firstStr;
	private String secondStr;
	private String thirdStr;

	public StepNum getStepVisible() {
		return stepVisible;
	}

	public void setStepVisible(StepNum stepVisible) {
		this.stepVisible = stepVisible;
	}

	public String getFirstStr() {
		return firstStr;
	}

	public String getSecondStr() {
		return secondStr;
	}

	public String getThirdStr() {
		return thirdStr;
	}

	public enum StepNum {
		STEP_ONE, STEP_TWO, STEP_THREE, STEP_NONE
	}
}
