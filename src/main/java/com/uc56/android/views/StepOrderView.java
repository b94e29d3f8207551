/*
 * Renders a three-stage order progress strip made only of images: one icon per stage and an arrow
 * between neighbours. Both constructors inflate the layout and cache the image views in init.
 * setStepGuide then swaps in the completed images up to the stage that a StepGuideOrder reports.
 */
package com.uc56.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvebex.android.R;
import com.uc56.android.act.common.StepGuideOrder;

/**
 * 步骤指引 图片显示
 */
public class StepOrderView extends BaseMyViewRelativeLayout{

    private ImageView orderStep1IV;
    private ImageView orderStep2IV;
    private ImageView orderStep3IV;
    private ImageView orderStepArrow1IV;
    private ImageView orderStepArrow2IV;

    public StepOrderView(Context context) {
        super(context);
        init();
    }

    public StepOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Depends on the inherited inflater, so it is called only after the superclass constructor has
     * run.
     */
    private void init(){
        inflater.inflate(R.layout.view_order_step_guide, this);
        orderStep1IV = (ImageView) findViewById(R.id.step_order_one_iv);
        orderStep2IV = (ImageView) findViewById(R.id.step_order_two_iv);
        orderStep3IV = (ImageView) findViewById(R.id.step_order_three_iv);
        orderStepArrow1IV = (ImageView) findViewById(R.id.order_step_arrow1);
        orderStepArrow2IV = (ImageView) findViewById(R.id.order_step_arrow2);
    }

    public void setStepGuide(StepGuideOrder stepGuide){
        // Each branch repeats the earlier stages' updates, so STEP_THREE marks all three icons and
        // both arrows completed. A stage matching none of the constants changes nothing, and
        // nothing here restores the default images.
        if(stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_ONE)){
            orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
        }
        else if(stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_TWO)){
            orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
            orderStep2IV.setImageResource(R.drawable.image_order_status_songda_completed);
            orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
        }
        else if(stepGuide.getStepVisible().equals(StepGuideOrder.StepNumOrder.STEP_THREE)){
            orderStep1IV.setImageResource(R.drawable.image_order_status_jiedan_completed);
            orderStep2IV.setImageResource(R.drawable.image_order_status_songda_completed);
            orderStep3IV.setImageResource(R.drawable.image_order_status_pingjia_completed);
            orderStepArrow1IV.setImageResource(R.drawable.arrow_status_completed);
            orderStepArrow2IV.setImageResource(R.drawable.arrow_status_completed);
        }
    }
}
