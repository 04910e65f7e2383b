package net.sytador.qsm.util;

import static org.junit.Assert.assertEquals;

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
}
