// Stand-in for SuperTextView's shape builder: draws the shape an AttributeSetData describes (a rectangle filled with
// the solid colour, edged with the stroke colour) as a view's background.
package com.allen.library.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.allen.library.data.AttributeSetData;

public class ShapeBuilder {

    public void init(View view, AttributeSetData data) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(data.getSolidColor());
        if (data.getStrokeWidth() > 0) {
            drawable.setStroke(data.getStrokeWidth(), data.getStrokeColor());
        }
        view.setBackground(drawable);
    }
}
