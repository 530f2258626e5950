/*
 * Draws the home screen and moves a selection over its five entries. The application name sits at
 * the top, the entries are stacked in rows below it, and the version is at the bottom. The
 * selected index is shared by paint and keyPressed. Up and Down wrap it around the list, and OK
 * hands the chosen entry to the midlet. Every key press ends with a repaint, so the highlight
 * follows the selection.
 */
package elnetia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The home screen: the title, a list of entries and the version.
 */
public class MainCanvas extends Canvas {

    private static final String[] ENTRIES = new String[]{"Play", "Rate", "Privacy Policy", "Info", "Exit"};
    private SudokuMidlet midlet;
    private int selected = 0;

    public MainCanvas(SudokuMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        Font font = Font.getDefaultFont();
        // Two font heights leave room for the title, which is drawn half a font height from the
        // top.
        int top = font.getHeight() * 2;
        // Rows are LIST_HEIGHT high where the screen has room for them all above the version.
        int rowHeight = Math.min(Constants.LIST_HEIGHT, (height - top - font.getHeight() - 4) / ENTRIES.length);
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, width, height);
        g.setColor(Constants.appFontColorCode);
        g.drawString(ConfigValue.AppNAme, width / 2, font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < ENTRIES.length; i++) {
            int y = top + i * rowHeight;
            if (i == selected) {
                g.setColor(Constants.selectedAdsColorCode);
                g.fillRect(0, y, width, rowHeight);
                // The selected row's text takes the theme colour, so it shows in reverse against
                // its highlight band.
                g.setColor(Constants.appThemeColorCode);
            } else {
                g.setColor(Constants.appFontColorCode);
            }
            // This centres the text in its row; if rows are shorter than the font, the offset goes
            // negative and the text overflows upward.
            g.drawString(ENTRIES[i], width / 2, y + (rowHeight - font.getHeight()) / 2,
                    Graphics.HCENTER | Graphics.TOP);
        }
        // The loop may end with the theme colour set, so the version needs the font colour again.
        g.setColor(Constants.appFontColorCode);
        g.drawString(ConfigValue.AppVer, width / 2, height - 2, Graphics.HCENTER | Graphics.BOTTOM);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == Constants.UP_KEY) {
            // Adding length - 1 instead of subtracting 1 keeps the value non-negative, since
            // Java's % keeps the sign. From 0 this gives 4, the Exit entry.
            selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (keyCode == Constants.DOWN_KEY) {
            selected = (selected + 1) % ENTRIES.length;
        } else if (keyCode == Constants.OK_KEY) {
            openEntry();
        }
        // Keys other than Up, Down and OK also repaint, but they change nothing.
        repaint();
    }

    private void openEntry() {
        switch (selected) {
            case 0:
                midlet.callGameCanvas();
                break;
            case 1:
                midlet.iOpenUrl(Constants.rateURL);
                break;
            case 2:
                midlet.iOpenUrl(Constants.privacy_Policy);
                break;
            case 3:
                CommanFunctions.showAlert(Constants.disclaimer);
                break;
            // Index 4, the Exit entry, lands here.
            default:
                midlet.midpStop();
        }
    }
}
