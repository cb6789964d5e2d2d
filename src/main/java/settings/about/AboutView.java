package settings.about;

/**
 * View
 *
 * Controller for access of other View of Settings Package
 *
 */
public interface AboutView {

    // Method for access Licenses Fragment in About App Fragment
    void openLicenses();
}
