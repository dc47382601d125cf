package norneria;

/** Diese Klasse beschreibt die Elementtypen der Strecke und die Reihenfolge der Elemente in den einzelnen Welten
 */
public class ConfigGeneric {
    /**
     * The IDs below are stored in the map and in wegOrder. Renumbering them changes every world
     * and the switch in Buggy.hitObstacle.
     */
    public static final int MENU_COLOR=0x474AC7;
    
    //Elementtypen (Zugleich auch ID), die in der Map zur Beschreibung der Strecke verwendet werden
    public static final int ELE_GROUND1=0;      //Normaler Boden
    public static final int ELE_GROUND2=1;      //Boden (zweite Variante)
    public static final int ELE_HOLE=2;         //Loch
    public static final int ELE_TREE=3;         //Baum (Hindernis)
    public static final int ELE_PRESENT=4;      //Geschenk (Bonuspunkte)
    public static final int ELE_ATOMIC=5;       //Explosives Hindernis
    public static final int ELE_BOTTLES=6;      //Flaschen (Bonuspunkte)
    public static final int ELE_SNOWMAN=7;      //Schneemann (Hindernis)
    

    //Reihenfolge der Elemente in den einzelnen Welten (Werte entsprechen den ELE_-IDs)
    public static int[][] wegOrder={
                     {1, 0, 0, 1, 1, 0, 1, 2, 1, 4, 1, 6, 1, 2, 4, 0, 0, 4, 7, 0, 4, 0, 1, 1, 3, 2, 1,
                      0, 2, 0, 1, 4, 6, 2, 1, 0, 7, 1, 2, 0, 1, 2, 4, 0, 1, 2, 1, 0, 1, 0},
                     {1, 1, 0, 1, 1, 2, 1, 4, 1, 1, 0, 1, 3, 0, 1, 0, 1, 7, 6, 0, 0, 1, 1, 0, 0, 1, 4, 1, 0, 0, 1, 6, 1, 0, 4, 6,
                      0, 1, 0, 6, 0, 1, 4, 1, 0, 0, 1, 1, 1, 0},
                     {0, 1, 0, 0, 1, 0, 1, 0, 1, 5, 0, 1, 0, 0, 1, 7, 0, 1, 6, 0, 0, 1, 0, 5, 0, 1, 1, 1, 4, 1, 0, 7, 2, 0, 1, 0,
                      4, 1, 1, 6, 6, 6, 1, 0, 1, 0, 1, 0, 1, 0},
                     {1, 0, 1, 0, 0, 5, 4, 0, 0, 1, 7, 0, 0, 1, 4, 7, 3, 0, 5, 1, 4, 0, 3, 0, 7, 0, 1, 2, 0, 1, 4, 0, 0, 1, 1, 5,
                      1, 2, 1, 3, 1, 4, 0, 2, 3, 3, 3, 4, 0, 3, 0, 1, 2, 1, 4, 0, 7, 0, 1, 2, 0, 6, 0, 1, 0, 1, 0, 0, 1},
                     {1, 0, 1, 2, 1, 2, 7, 4, 6, 0, 1, 7, 1, 3, 5, 3, 1, 2, 1, 0, 4, 1, 0, 6, 1, 2, 0, 5, 7, 0, 1, 4, 1, 3, 1, 2,
                      0, 1, 2, 6, 1, 0, 2, 1, 0, 4, 0, 1, 0},
                     {1, 0, 1, 0, 5, 1, 0, 1, 2, 4, 4, 7, 4, 1, 0, 0, 1, 6, 5, 4, 1, 0, 0, 1, 7, 0, 1, 6, 6, 5, 6, 0, 1, 2, 3, 0,
                      1, 7, 0, 1, 4, 0, 1, 1},
                     {1, 0, 1, 4, 2, 7, 1, 2, 1, 4, 3, 3, 1, 4, 6, 7, 0, 1, 6, 1, 5, 1, 0, 5, 7, 0, 6, 6, 1, 0, 2, 0, 1, 5, 4, 1,
                      4, 0, 6, 0, 1, 3, 0, 1, 5, 0, 1, 2, 1, 4, 0, 6, 4, 0, 1, 3, 1, 3, 0, 1, 0, 1, 1},
                     {1, 0, 1, 1, 2, 0, 1, 2, 7, 4, 0, 0, 6, 2, 1, 0, 1, 7, 0, 1, 7, 7, 7, 5, 6, 1, 0, 5, 4, 3, 3, 3, 5, 1, 6, 2,
                      0, 1, 7, 4, 0, 4, 1, 2, 3, 1, 3, 6, 3, 1, 0, 1, 0},
                     {1, 0, 0, 1, 1, 0, 5, 4, 7, 1, 3, 4, 3, 4, 3, 4, 1, 6, 0, 1, 3, 0, 1, 0, 2, 7, 1, 0, 6, 0, 1, 4, 0, 3, 1, 5,
                      7, 4, 0, 4, 0, 2, 0, 1, 2, 4, 1, 7, 6, 4, 0, 3, 0, 1, 2, 0, 7, 1, 6, 4, 0, 1, 3, 0, 1, 2, 0, 4, 0, 1, 2, 0,
                      4, 0, 5, 0, 1, 4, 0, 6, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1},
                     {1, 0, 1, 5, 0, 1, 0, 4, 0, 1, 5, 7, 0, 1, 5, 0, 6, 4, 2, 1, 0, 5, 6, 0, 2, 1, 0, 2, 4, 7, 0, 1, 6, 1, 0, 4,
                      0, 1, 3, 3, 3, 5, 3, 4, 3, 2, 1, 6, 0, 1, 0, 5, 3, 1, 0, 2, 0, 6, 5, 1, 7, 0, 3, 1, 1, 0, 1, 1}
                   };
    
    
    /**
     * One entry per world, in the same order as the 10 rows of wegOrder. The array must keep that
     * length.
     */
    public static final int[] ENEMY_POSSIBILITY=new int[] { -1,100,100,300,-1,300,-1,200,200,100};  //Wahrscheinlichkeit fuer Gegner je Welt
    /**
     * Only the array reference is final. Its contents can still be changed.
     */
    public static final int[] EXPLOSIVE_OBSTACLES=new int[]{ELE_ATOMIC};    //Hindernisse, die beim Ueberfahren ein Loch hinterlassen
    public static final int[] BONUS_ELEMENTS=new int[]{ELE_PRESENT,ELE_BOTTLES};
    public static final int[] NORMAL_OBSTACLES=new int[]{ELE_TREE,ELE_SNOWMAN};
    
}//ConfigGeneric
