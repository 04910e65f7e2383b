package net.sytador.qsm.util;

import java.util.Comparator;

/**
 * Puts the login's own nation first; with a stable sort the others keep their order.
 */
public class NationMainComparator implements Comparator<String> {
    private String mMainNation;

    public NationMainComparator(String mainNation) {
        mMainNation = mainNation;
    }

    @Override
    public int compare(String nation1, String nation2) {
        boolean isMain1 = nation1.equals(mMainNation);
        boolean isMain2 = nation2.equals(mMainNation);
        if (isMain1 == isMain2) {
            return 0;
        }
        return isMain1 ? -1 : 1;
    }
}
