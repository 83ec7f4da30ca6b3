/*
 * A line data set whose circle colors come from a range check the caller supplies. A point whose
 * real value is out of range is drawn red; other points use the normal circle color. The line
 * color is unchanged.
 */
package com.zd.yuyi.mvp.view.widget.linechart;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class RangeLineDataSet extends LineDataSet {

    RangeChecker rangeChecker;

    public RangeLineDataSet(List<Entry> yVals, String label, RangeChecker rangeChecker) {
        super(yVals, label);
        this.rangeChecker = rangeChecker;
    }

    public interface RangeChecker {
        boolean isOutOfRange(float value);
    }

    private boolean isOutOfRangeAt(int index) {
        // index is a position in this set's own entry list, not the chart's x index.
        return rangeChecker.isOutOfRange(getYVals().get(index).getVal());
    }

    @Override
    public int getColor(int index) {
        return super.getColor(index);
    }

    /**
     * 根据当前数据集中相应位置node真实值返回颜色，超出范围时为红色
     *
     * @param index 位置
     */
    @Override
    public int getCircleColor(int index) {
        if (isOutOfRangeAt(index)) {
            return Color.RED;
        } else {
            return super.getCircleColor(index);
        }
    }
}
