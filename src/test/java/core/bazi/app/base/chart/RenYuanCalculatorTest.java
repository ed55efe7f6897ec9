package core.bazi.app.base.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenYuanCalculatorTest {

    @Test
    public void readsTheTermTableFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        RenYuanCalculator calculator = new RenYuanCalculator();
        // 立春：戊7日，丙7日，甲16日
        assertEquals("戊", calculator.calculate(context, "立春", 7));
        assertEquals("丙", calculator.calculate(context, "立春", 8));
        assertEquals("甲", calculator.calculate(context, "立春", 30));
        assertEquals("癸", calculator.calculate(context, "大雪", 11));
        assertEquals("", calculator.calculate(context, "雨水", 1));
    }
}
