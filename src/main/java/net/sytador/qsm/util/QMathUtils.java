/*
 * Static number helpers that parse strings without throwing for bad input, each method falling
 * back to its own value, and that draw random integers and random distinct indices.
 */
package net.sytador.qsm.util;

import java.util.Random;

public class QMathUtils {
    private QMathUtils() {
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so null and malformed input
     * both give -1, which cannot be told apart from a parsed -1.
     */
    public static int parseInt(String intStr) {
        int result = -1;
        try {
            result = Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static int parseInt(String intStr, int defaultVal) {
        if (intStr == null) return defaultVal;
        try {
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static double parseDouble(String doubleStr) {
        double result = -1;
        try {
            result = Double.parseDouble(doubleStr);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static double parseDouble(String val, double defaultVal) {
        try {
            defaultVal = Double.parseDouble(val);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return defaultVal;
    }

    /**
     * Returns 0 for null but -1 for malformed text.
     */
    public static double safeParseDouble(String doubleStr) {
        double result = 0;
        try {
            result = Double.parseDouble(doubleStr);
        } catch (NumberFormatException e) {
            result = -1;
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * Any exception, null input included, gives 0.
     */
    public static long parseLong(String value) {
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns pickCnt distinct indices from 0..listSize-1, each drawn at random, with pickCnt
     * capped at listSize.
     */
    public static int[] getRandomIndex(int listSize, int pickCnt) {
        int[] arr = new int[listSize];
        int[] revArr;

        Random rnd = new Random();
        for (int i = 0; i < listSize; i++) {
            arr[i] = i;
        }

        if (listSize < pickCnt) {
            pickCnt = listSize;
        }

        // A partial Fisher-Yates shuffle: step i swaps a random element of the not-yet-picked tail
        // into slot i, so the first pickCnt slots are distinct. With listSize 5 and pickCnt 2,
        // slot 0 draws from 0..4 and slot 1 from the remaining four.
        for (int i = 0; i < pickCnt; i++) {
            int idx = i + rnd.nextInt(listSize - i);
            int backup = arr[idx];
            arr[idx] = arr[i];
            arr[i] = backup;
        }

        revArr = new int[pickCnt];

        for (int i = 0; i < pickCnt; i++) {
            revArr[i] = arr[i];
        }
        return revArr;
    }

    public static float parseFloat(String size) {
        float result = 0;
        try {
            result = Float.parseFloat(size);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A size of zero or less returns 0, which is also a possible draw for positive sizes.
     */
    public static int getRandomInt(int size) {
        Random r = new Random();
        if(size <=0){
            return 0;
        }else {
            return r.nextInt(size);
        }
    }
}
