/*
 * Holds the name of the package's C2D_MESSAGE permission as a string constant.
 */
package norlario.mikuapp.mikulaboplus;

public final class Manifest {

    /**
     * uses-permission for C2D messaging.
     */
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "norlario.mikuapp.mikulaboplus.permission.C2D_MESSAGE";
    }
}
