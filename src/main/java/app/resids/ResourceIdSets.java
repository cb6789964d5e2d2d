/*
 * Holds nine fixed groups of int constants as public static arrays, with values ascending within
 * each array. Only the field references are final. Any caller can overwrite array elements, and
 * that change is then seen by every reader of the same array.
 */
package app.resids;

public final class ResourceIdSets {
  public static final int[] idSetA = new int[]{2130903224, 2130903459, 2130903504, 2130903679, 2130903711, 2130904056, 2130904162, 2130904163, 2130904164, 2130904181, 2130904262, 2130904321, 2130904382};
  public static final int[] idSetB = new int[]{2130903155, 2130904120, 2130904150};
  public static final int[] idSetC = new int[]{2130903585};
  public static final int[] idSetD = new int[]{2130903664, 2130903859, 2130904439, 2130904506};
  public static final int[] idSetE = new int[]{2130904259, 2130904440};
  public static final int[] idSetF = new int[]{2130903980, 2130903981, 2130903982};
  public static final int[] idSetG = new int[]{2130903470, 2130904413};
  public static final int[] idSetH = new int[]{2130903505, 2130903506, 2130903661, 2130903674, 2130903748, 2130903753, 2130903858, 2130904155, 2130904156, 2130904479};
  public static final int[] idSetI = new int[]{2130903860};
}
