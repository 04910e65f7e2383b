package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QMathUtilsTest {

    @Test
    public void parseFallsBackByItsOwnRule() {
        assertEquals(-1, QMathUtils.parseInt("12a"));
        assertEquals(-1, QMathUtils.parseInt(null));
        assertEquals(7, QMathUtils.parseInt(null, 7));
        assertEquals(7, QMathUtils.parseInt("x", 7));
        assertEquals(0, QMathUtils.safeParseDouble(null), 0);
        assertEquals(-1, QMathUtils.safeParseDouble("x"), 0);
        assertEquals(2.5, QMathUtils.parseDouble(null, 2.5), 0);
        // the upload size limit: a missing or malformed size is 0, so every file is over it
        assertEquals(0, QMathUtils.parseLong(null));
        assertEquals(0, QMathUtils.parseLong("1MB"));
        assertEquals(1048576, QMathUtils.parseLong("1048576"));
        assertEquals(0, QMathUtils.parseFloat("x"), 0);
    }

    /** Two of ten, many times: distinct, and every index, the last too, can be left out or picked. */
    @Test
    public void randomIndicesAreDistinctAndCoverTheWholeList() {
        int[] picked = new int[10];
        for (int n = 0; n < 300; n++) {
            int[] pick = QMathUtils.getRandomIndex(10, 2);
            assertEquals(2, pick.length);
            assertNotEquals(pick[0], pick[1]);
            picked[pick[0]]++;
            picked[pick[1]]++;
        }
        for (int count : picked) {
            assertTrue(count > 0 && count < 300);
        }
    }
}
