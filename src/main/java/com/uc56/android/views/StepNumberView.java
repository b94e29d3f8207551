/*
 * Renders a three-step progress guide: a numbered circle per step, a caption under each circle and
 * an arrow between neighbouring steps. Both constructors inflate the layout into this view and
 * cache its children through init. After that, setStepGuide applies a StepGuide's captions and
 * current step.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.act.common.StepGuide;

/**
 * 步骤指引
 */
public class StepNumberView extends BaseMyViewRelativeLayout{

    private TextView step1TV;
    private TextView step2TV;
    private TextView step3TV;
    private TextView step1SubTV;
    private TextView step2SubTV;
    private TextView step3SubTV;
    private ImageView stepArrow1IV;
    private ImageView stepArrow2IV;

    public StepNumberView(Context context) {
        super(context);
        init();
    }

    public StepNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run after the superclass constructor because it uses the inherited inflater. The views
     * cached here are the ones setStepGuide later writes to.
     */
    private void init(){
        inflater.inflate(R.layout.view_step_guide, this);
        step1TV = (TextView) findViewById(R.id.step_one_tv);
        step1SubTV = (TextView) findViewById(R.id.step_one_sub_tv);
        step2TV = (TextView) findViewById(R.id.step_two_tv);
        step2SubTV = (TextView) findViewById(R.id.step_two_sub_tv);
        step3TV = (TextView) findViewById(R.id.step_three_tv);
        step3SubTV = (TextView) findViewById(R.id.step_three_sub_tv);
        stepArrow1IV = (ImageView) findViewById(R.id.step_arrow1);
        stepArrow2IV = (ImageView) findViewById(R.id.step_arrow2);
    }

    public void setStepGuide(StepGuide stepGuide){
        // A caption is replaced only when the guide supplies a non-empty string. An empty or null
        // caption keeps the text from the layout.
        if(!StringUtil.isEmptyOrNull(stepGuide.getFirstStr())){
            step1SubTV.setText(stepGuide.getFirstStr());
        }
        if(!StringUtil.isEmptyOrNull(stepGuide.getSecondStr())){
            step2SubTV.setText(stepGuide.getSecondStr());
        }
        if(!StringUtil.isEmptyOrNull(stepGuide.getThirdStr())){
            step3SubTV.setText(stepGuide.getThirdStr());
        }
        // Highlighting is cumulative: the current step and every earlier step get the green
        // circle, and each arrow between completed steps is swapped. For example, STEP_TWO colours
        // circles 1 and 2 and the first arrow. A value matching none of the constants changes
        // nothing, and earlier highlights are never reset.
        if(stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_ONE)){
            step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
        }
        else if(stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_TWO)){
            step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
            step2TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
            stepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
        }
        else if(stepGuide.getStepVisible().equals(StepGuide.StepNum.STEP_THREE)){
            step1TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
            step2TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
            step3TV.setBackgroundResource(R.drawable.xmlbg_circle_green);
            stepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
            stepArrow2IV.setImageResource(R.drawable.arrow_status_completed);
        }
    }
}
