/*
 * A named list type of QsmMenuInfo entries whose element type is fixed by its superclass.
 */
package net.sytador.qsm.data;

import java.util.ArrayList;

public class QsmMenuInfoList extends ArrayList<QsmMenuInfo> {
}
