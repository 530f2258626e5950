/*
 * Stand-in for the full-screen ad SDK (package smapps): an ad service, not rebuilt here.
 * Only what SudokuMidlet uses.
 */
package smapps;

/**
 * Receives control back from the full-screen ad.
 */
public interface FullScreenAdsObserver {

    /** Called when the start ad is done; the MIDlet goes on with its own screens. */
    void startMainApp();

    /** Called when the end ad is done; the MIDlet closes. */
    void ExisMainApp();
}
