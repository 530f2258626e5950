package elnetia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows "Loading..." and a moving bar from a thread of its own until flag is true, then hands over
 * to the home screen.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    /**
     * Set to true when loading is done; the canvas then shows the home screen.
     */
    public volatile boolean flag;
    private SudokuMidlet midlet;
    private int step = 0;

    /**
     * The thread starts at once. If flag is already true, home appears after the first 100 ms
     * tick.
     */
    public LoadingCanvas(SudokuMidlet midlet, boolean flag) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.flag = flag;
        new Thread(this).start();
    }

    public void run() {
        // Ends with the midlet, so the thread does not outlive it.
        while (!midlet.isClosed()) {
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            step++;
            // Checked after each sleep, so home shows within about 100 ms of flag being set.
            if (flag) {
                midlet.callMainCanvas();
                break;
            }
        }
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, width, height);
        g.setColor(Constants.appFontColorCode);
        g.drawString("Loading...", width / 2, height / 2, Graphics.HCENTER | Graphics.BOTTOM);
        // A bar a quarter of the track wide runs from left to right and starts over.
        int track = width * 2 / 3;
        int barWidth = track / 4;
        int left = (width - track) / 2;
        int top = height / 2 + 4;
        g.drawRect(left, top, track, 8);
        g.setColor(Constants.selectedAdsColorCode);
        // For width 240, track is 160 and the bar is 40. The offset is step * 8 % 120, so it moves
        // 8 px a tick and restarts after 15 ticks, ending at most at 1 + 112 + 40 = 153, inside
        // the track.
        g.fillRect(left + 1 + (step * 8) % (track - barWidth), top + 1, barWidth, 7);
    }
}
