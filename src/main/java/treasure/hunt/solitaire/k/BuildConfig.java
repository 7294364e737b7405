package treasure.hunt.solitaire.k;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "treasure.hunt.solitaire.k";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.0.15";
    public static final int VERSION_CODE = 314;
}
