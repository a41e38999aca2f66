package com.quarilia.mit_atrade.BLL.AChartEngine.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Axis label values.
 */
public final class LabelHelper {
    /**
     * About count round values from start to end, on a step of 1, 2 or 5 times a power of ten.
     * A count of 0 or less, or an empty span, gives no labels.
     */
    public static List<Double> getLabels(double start, double end, int count) {
        List<Double> labels = new ArrayList<Double>();
        if (count <= 0 || !(end > start)) {
            return labels;
        }
        double rough = (end - start) / count;
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double step = rough / power < 2 ? power : rough / power < 5 ? 2 * power : 5 * power;
        for (double v = Math.ceil(start / step) * step; v <= end; v += step) {
            labels.add(v);
        }
        return labels;
    }

    public static Double[] toDoubleArray(Collection<Double> values) {
        return values.toArray(new Double[0]);
    }
}
