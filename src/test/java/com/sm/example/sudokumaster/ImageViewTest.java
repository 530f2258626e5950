/*
 * Tests ImageView's pointer handling and painting on a 10x4 image, after launching the midlet
 * through the emulated phone.
 */
package com.sm.example.sudokumaster;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import elnetia.Constants;
import elnetia.Phone;

public class ImageViewTest {

    private Image image;

    @Before
    public void launch() throws Exception {
        Phone.launch("No", "http://127.0.0.1/");
        image = Image.createImage(10, 4);
    }

    @Test
    public void tapsInsideCallTheListenerOnce() {
        int[] clicks = {0};
        ImageView view = new ImageView(image, () -> clicks[0]++);
        // Event type 2 at (9, 3) is the bottom-right pixel, so it is inside. Only this press is
        // expected to reach the listener.
        assertTrue(view.handlePointerEvent(2, 9, 3));
        // Type 1 inside is consumed without calling the listener, since the final count is one.
        assertTrue(view.handlePointerEvent(1, 5, 2));
        // x = 10 is one past the right edge.
        assertFalse(view.handlePointerEvent(2, 10, 2));
        // Without a listener, even a hit inside is expected to be refused.
        assertFalse(new ImageView(image).handlePointerEvent(2, 5, 2));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void selectedViewPaintsItsBandBehindItsImage() {
        Image screen = Image.createImage(SudokuCanvas.screenWidth, 30);
        ImageView view = new ImageView(Image.createImage(4, 4));
        view.top = 10;
        view.isSelected = true;
        view.paint(screen.getGraphics());
        int[] pixel = new int[10];
        // Reads one column of 10 pixels at the screen's last x, from y = 9 to 18. With the view at
        // top 10, entries 1 and 8 (y 10 and 17) must lie in the band, and y 9 and 18 outside it.
        screen.getRGB(pixel, 0, 1, SudokuCanvas.screenWidth - 1, 9, 1, 10);
        assertEquals(Constants.appThemeColorCode, pixel[0] & 0xFFFFFF);
        assertEquals(Constants.selectedAdsColorCode, pixel[1] & 0xFFFFFF);
        assertEquals(Constants.selectedAdsColorCode, pixel[8] & 0xFFFFFF);
        assertEquals(Constants.appThemeColorCode, pixel[9] & 0xFFFFFF);
    }
}
