package location.iod;

/** Loads the indoor/outdoor model in the background; loading is set while a download runs. */
public final class IodPreloader {
    public volatile boolean loading;
}
