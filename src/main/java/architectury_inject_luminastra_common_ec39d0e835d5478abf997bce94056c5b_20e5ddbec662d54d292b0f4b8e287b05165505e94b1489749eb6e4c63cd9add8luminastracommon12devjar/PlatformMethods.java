package architectury_inject_luminastra_common_ec39d0e835d5478abf997bce94056c5b_20e5ddbec662d54d292b0f4b8e287b05165505e94b1489749eb6e4c63cd9add8luminastracommon12devjar;

/**
 * Helper methods injected into the project using this mod as dependency.
 */
@SuppressWarnings("unused")
public final class PlatformMethods {
    /**
     * This method returns a string representing the current loader.
     *
     * @return the current loader
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
