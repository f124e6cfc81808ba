package app.home;

/**
 * The home page as HomeInitializer sees it.
 */
public interface HomeView {
    void initialize();
}
