// Stand-in for MPAndroidChart 2.x: com.github.mikephil.charting.components.Legend (only enable/disable is used; the stand-in draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
