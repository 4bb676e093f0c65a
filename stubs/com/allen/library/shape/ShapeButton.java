// Stand-in for SuperTextView's ShapeButton: a Button whose background is the shape its attributeSetData describes,
// drawn by its shapeBuilder. The stroke is 1dp wide.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.allen.library.data.AttributeSetData;

public class ShapeButton extends Button {
    private final AttributeSetData attributeSetData = new AttributeSetData();
    private final ShapeBuilder shapeBuilder = new ShapeBuilder();

    public ShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributeSetData.setStrokeWidth(Math.round(context.getResources().getDisplayMetrics().density));
    }

    public AttributeSetData getAttributeSetData() {
        return attributeSetData;
    }

    public ShapeBuilder getShapeBuilder() {
        return shapeBuilder;
    }
}
