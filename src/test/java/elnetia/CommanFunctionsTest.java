/*
 * Tests CommanFunctions: wrapping text into rows, nearest-pixel scaling, alpha-weighted pixel
 * mixing, finding a JPEG image behind leading bytes in a stream, and the exit alert's command
 * ending the midlet. The midlet is launched first so that fonts, images and the display are
 * available.
 */
package elnetia;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class CommanFunctionsTest {

    private SudokuMidlet midlet;

    @Before
    public void launch() throws Exception {
        midlet = Phone.launch("No", "http://127.0.0.1/");
    }

    private static String[] rows(String text, int width) {
        return CommanFunctions.getTextRows(text, Font.getDefaultFont(), width);
    }

    private static int[] pixels(Image image) {
        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return argb;
    }

    @Test
    public void textRowsWrapAtTheWidthAndBreakAtMarkers() {
        // The width fits "one two" plus five pixels, so "three" must go to a second row.
        int width = CommanFunctions.getStringWidth("one two") + 5;
        assertArrayEquals(new String[]{"one two", "three"}, rows("one two three", width));
        // " #" forces a row break and is itself dropped from the output.
        assertArrayEquals(new String[]{"aa", "bb c"}, rows("aa #bb c", 1000));
        assertArrayEquals(new String[]{"a", "b", "c d"}, rows("a #b #c d", 1000));
        assertArrayEquals(new String[]{"aa", "b"}, rows("aa #b", 1000));
        // A marker at the very end adds no empty row.
        assertArrayEquals(new String[]{"aa"}, rows("aa #", 1000));
        // A forced break and a width wrap together: "aaaa" stays on one row although it is wider
        // than the limit.
        assertArrayEquals(new String[]{"aaaa", "b c"}, rows("aaaa #b c", CommanFunctions.getStringWidth("b c") + 5));
    }

    @Test
    public void scaleTakesTheNearestPixelAndMixingAveragesByAlpha() {
        Image square = Image.createRGBImage(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF}, 2, 2, true);
        // Scaling 2x2 to 4x4 makes each source pixel a 2x2 block. Index 3 is row 0, column 3, so
        // it takes source (1, 0), green; index 9 takes source (0, 1), blue.
        int[] scaled = pixels(CommanFunctions.scale(square, 4, 4));
        assertEquals(0xFF00FF00, scaled[3]);
        assertEquals(0xFF0000FF, scaled[2 * 4 + 1]);
        assertEquals(0xFFFFFFFF, scaled[15]);
        Image opaque = Image.createRGBImage(new int[]{0xFFFF0000, 0xFF0000FF}, 2, 1, true);
        // Averaging opaque red and blue gives 255 / 2 = 0x7F in the red and blue channels, with
        // alpha staying at 0xFF.
        assertEquals(0xFF7F007F, pixels(CommanFunctions.pixelMixing(opaque, 1, 1))[0]);
        Image halfClear = Image.createRGBImage(new int[]{0xFFFF0000, 0x000000FF}, 2, 1, true);
        // With one pixel fully transparent, alpha averages to 0x7F while the colour comes from the
        // opaque pixel alone, so red stays 0xFF.
        assertEquals(0x7FFF0000, pixels(CommanFunctions.pixelMixing(halfClear, 1, 1))[0]);
        int[] white = new int[24 * 24];
        Arrays.fill(white, 0xFFFFFFFF);
        Image large = Image.createRGBImage(white, 24, 24, true);
        // 576 white pixels must mix to exactly white, with no rounding loss or overflow.
        assertEquals(0xFFFFFFFF, pixels(CommanFunctions.pixelMixing(large, 1, 1))[0]);
    }

    @Test
    public void thumbIsFoundBehindLeadingBytesOrNull() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Leading bytes include 0xFF 0x00, which is not the JPEG start marker 0xFF 0xD8, so the
        // search must pass over them.
        stream.write(new byte[]{1, 2, (byte) 0xFF, 0x00});
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "jpg", stream);
        byte[] bytes = stream.toByteArray();
        assertEquals(3, CommanFunctions.getThumbFromFile(new ByteArrayInputStream(bytes), bytes.length).getWidth());
        // A stream with 0xFF but no start marker is expected to give null.
        byte[] none = {1, 2, 3, (byte) 0xFF, 0x10, 4, 5};
        assertNull(CommanFunctions.getThumbFromFile(new ByteArrayInputStream(none), none.length));
        // Cutting the last two bytes drops the JPEG end marker 0xFF 0xD9, and null is expected.
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 2);
        assertNull(CommanFunctions.getThumbFromFile(new ByteArrayInputStream(cut), cut.length));
        BufferedImage noise = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 120 * 120; i++) {
            // Multiplying by 7919 scatters the colours, so the JPEG compresses poorly and comes
            // out large.
            noise.setRGB(i % 120, i / 120, i * 7919);
        }
        stream.reset();
        stream.write(new byte[]{1, 2});
        ImageIO.write(noise, "jpg", stream);
        byte[] large = stream.toByteArray();
        assertTrue(large.length > 6000);
        assertEquals(120, CommanFunctions.getThumbFromFile(new ByteArrayInputStream(large), large.length).getWidth());
    }

    @Test
    public void exitCommandOfTheExitAlertEndsTheMidlet() throws Exception {
        new CommanFunctions().showAlertExit("Bye");
        Phone.waitFor(Alert.class);
        Phone.command("Exit");
        // The Exit command of the alert is expected to close the midlet.
        Phone.await(midlet::isClosed);
    }
}
