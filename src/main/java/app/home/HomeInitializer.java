/*
 * Hands start-up back to its HomeView: init only calls view.initialize.
 */
package app.home;

public class HomeInitializer {
    private final HomeView view;

    public HomeInitializer(HomeView view) {
        this.view = view;
    }

    public void init() {
        view.initialize();
    }
}
