/*
 * Stand-in for the full-screen ad SDK (package smapps): an ad service, not rebuilt here.
 * It shows no ad and hands control straight back to the MIDlet through its observer.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd {

    private FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int smId, String statsPath, FullScreenAdsObserver observer) {
        this.observer = observer;
    }

    /** The start ad: none is shown. */
    public void showAtStart() {
        observer.startMainApp();
    }

    /** The end ad: none is shown. */
    public void showAtEnd() {
        observer.ExisMainApp();
    }
}
