/*
 * Holds static helpers for a MIDP user interface: measuring and wrapping text into rows for a
 * font, integer percentages, random integers, two image scalers, and pulling an embedded JPEG
 * thumbnail out of a byte stream. The two scalers differ in quality: scale copies the nearest
 * source pixel, while pixelMixing averages every source pixel the target pixel covers. The only
 * instance state is the Exit command, which showAlertExit creates and commandAction compares
 * against. Because of that, commandAction only stops the midlet after showAlertExit has set up the
 * alert on the instance it was called on.
 */
package elnetia;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class CommanFunctions implements CommandListener {

    /**
     * Set by showAlertExit; commandAction matches the pressed command against this exact object,
     * not by label.
     */
    private Command cmdExit;

    /**
     * Calculates the size of a String in pixel using the default font.
     *
     * @param text String to be measured.
     * @return width Size of String text in pixel.
     */
    public static int getStringWidth(String text) {
        return Font.getDefaultFont().stringWidth(text);
    }

    /**
     * Finds the percentage of a number
     *
     * @param total the actual number
     * @param per   the per%
     * @return int per%
     */
    public static int getPercentage(int total, int per) {
        // Integer division drops the fraction, e.g. total 250 and per 15 give 3750 / 100 = 37.
        return (total * per) / 100;
    }

    /*
     *Scales a given Image to given WIDTH and HEIGHT, returning the source image on failure
     */
    public static Image scale(final Image src, final int width, final int height) {
        // Nearest-neighbour scaling: each target pixel takes the source pixel whose row and column
        // are its own scaled by source size over target size.
        try {
            final int scanline = src.getWidth();
            final int srcw = src.getWidth();
            final int srch = src.getHeight();
            final int[] buf = new int[srcw * srch];
            src.getRGB(buf, 0, scanline, 0, 0, srcw, srch);

            final int[] buf2 = new int[width * height];
            for (int y = 0; y < height; y++) {
                // For a 100x50 source scaled to 50x25, target row 10 reads source row 10 * 50 / 25
                // = 20, starting at 20 * 100 = 2000, and target column 7 reads source column 7 *
                // 100 / 50 = 14.
                for (int x = 0, srcRowStart = y * srch / height * scanline, rowStart = y * width; x < width; x++) {
                    buf2[rowStart + x] = buf[srcRowStart + (x * srcw) / width];
                }
            }

            return Image.createRGBImage(buf2, width, height, true);
        } catch (Exception e) {
            // Any failure, including an Error such as running out of memory for the pixel buffers,
            // hands back the unscaled source.
            return src;
        } catch (Error e) {
            return src;
        }
    }

    /**
     * Computes the rows of String for the specified width and font.
     *
     * @param text  String to be sliced.
     * @param font  Specific font of String.
     * @param width Maximum allowed width.
     * @return String[] rows of String text.
     */
    public static String[] getTextRows(final String text, final Font font, int width) {
        final char spaceChar = ' ';
        String charAfterSpace = "";
        String breakMarker = "#";
        // Five pixels are kept as a margin, so a width of 100 wraps at 95.
        width = width - 5;

        final Vector rowsVector = new Vector();
        final StringBuffer currentRowText = new StringBuffer();
        int prevIndex = 0;
        // Text without spaces becomes a single token reaching to the end, so it forms one row
        // however wide it is.
        int currIndex = text.indexOf(spaceChar);
        if (currIndex == -1) {
            currIndex = text.length();
        }
        int rowWidth = 0;
        int tokenWidth = 0;
        final int whitespaceWidth = font.stringWidth(" ");
        String currentToken = null;
        // Each pass takes the word between prevIndex and the next space (or the text end) and
        // either adds it to the current row or closes the row.
        while (currIndex != -1) {
            currentToken = text.substring(prevIndex, currIndex);
            charAfterSpace = "";
            if (currIndex < text.length() - 1) {
                // A "#" directly after the space is a forced break marker; the check on the text
                // length keeps this from reading past the end.
                charAfterSpace = text.substring(currIndex + 1, currIndex + 2);
            }
            tokenWidth = font.stringWidth(currentToken);
            rowWidth += tokenWidth;

            if (currentRowText.length() > 0) {
                // The space width counts only between words, so the first word on a row adds just
                // its own width.
                rowWidth += whitespaceWidth;
            }

            // A word never wraps off an empty row, so one overlong word still gets a row. With
            // width 95, space width 5 and words of 50 and 45, the second gives 50 + 45 + 5 = 100 >
            // 95 and starts a new row.
            if ((currentRowText.length() > 0 && rowWidth > width) || breakMarker.equalsIgnoreCase(charAfterSpace)) {
                // -> Too long
                // store current row text
                if (breakMarker.equalsIgnoreCase(charAfterSpace)) {
                    currentRowText.append(currentToken);
                }
                rowsVector.addElement(currentRowText.toString());
                // clear rows strings
                currentRowText.setLength(0);
                // append word to next row
                if (!breakMarker.equalsIgnoreCase(charAfterSpace)) {
                    currentRowText.append(currentToken);
                }

                // After a forced break the token closed the row, so the new row starts empty.
                rowWidth = breakMarker.equalsIgnoreCase(charAfterSpace) ? 0 : tokenWidth;
            } else {
                // -> string still fits
                if (currentRowText.length() > 0) {
                    currentRowText.append(spaceChar);
                }
                currentRowText.append(currentToken);
            }
            // The last token ends at the text length, so the loop stops here after handling it.
            if (currIndex == text.length()) {
                break;
            }
            if (breakMarker.equalsIgnoreCase(charAfterSpace)) {
                // Skipping two characters passes both the space and the "#", so "ab #cd" yields
                // the rows "ab" and "cd".
                prevIndex = currIndex + 2;
            } else {
                prevIndex = currIndex + 1;
            }
            currIndex = text.indexOf(spaceChar, prevIndex);
            if (currIndex == -1) {
                currIndex = text.length();
            }
        }
        // check if there is still text left
        if (currentRowText.length() > 0) {
            // The last, unfinished row is kept here; empty text leaves the buffer empty and
            // returns an empty array.
            rowsVector.addElement(currentRowText.toString());
        }
        // store rows as string array and return it
        final String[] rowsArray = new String[rowsVector.size()];
        rowsVector.copyInto(rowsArray);
        return rowsArray;
    }

    /**
     * Method to popup an info alert with the given message.
     *
     * @param msg
     */
    public static void showAlert(String msg) {
        Alert alt = new Alert("Info");
        alt.setString(msg);
        // Replaces whatever is on screen through the midlet's shared display.
        SudokuMidlet.display.setCurrent(alt);
    }

    public void showAlertExit(String msg) {
        Alert alt = new Alert("Info");
        cmdExit = new Command("Exit", Command.EXIT, 1);
        alt.setString(msg);
        alt.addCommand(cmdExit);
        // Registering this instance sends the Exit press to commandAction below.
        alt.setCommandListener(this);
        SudokuMidlet.display.setCurrent(alt);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cmdExit) {
            SudokuMidlet.midlet.midpStop();
        }

    }

    public static int randam(int st, int end) {
        Random random = new Random();
        int no = Math.abs(random.nextInt());
        // The remainder of end minus st is added to st, e.g. a random value of 25 with st 1 and
        // end 10 gives 1 + 25 % 9 = 8.
        return st + (no % (end - st));
    }

    /**
     * Initial capacity of the thumbnail buffer.
     */
    private static int THUMB_MAX_SIZE = 6000;

    public static Image getThumbFromFile(InputStream duplFis, long fileSize) throws Exception {

        // The buffer starts at THUMB_MAX_SIZE and grows for a larger thumbnail.
        ByteArrayOutputStream tempByteArray = new ByteArrayOutputStream(THUMB_MAX_SIZE);
        byte[] bytefileReader = {0};
        byte firstByte = 0, secondByte = 0;
        int currByte = 0;
        try {
            // The first two bytes are read and passed over, so a start marker at the very
            // beginning of the stream is not matched.
            duplFis.read(bytefileReader);
            firstByte = bytefileReader[0];
            duplFis.read(bytefileReader);
            secondByte = bytefileReader[0];

            currByte = currByte + 2;
            byte rByte = 0;
            // As a signed byte, 0xFF reads as -1; this skips ahead to the next 0xFF, counting
            // consumed bytes in currByte so the scan stops at fileSize.
            while (rByte != -1 && currByte < fileSize) {
                duplFis.read(bytefileReader);
                rByte = bytefileReader[0];
                currByte = currByte + 1;
            }
            duplFis.read(bytefileReader);
            rByte = bytefileReader[0];
            currByte = currByte + 1;
            // The scan ran past the stated file size without finding a marker.
            if (currByte > fileSize) {
                return null;
            }
            // The above loop runs until we got 0xff.
            // This will check if we got 0xd8(216) after 0xff. If not, again skip till 0xff.
            while ((rByte & 0x0000ff) != 216 && currByte < fileSize) {
                while (rByte != -1 && currByte < fileSize) {
                    duplFis.read(bytefileReader);
                    rByte = bytefileReader[0];
                    currByte = currByte + 1;
                }
                duplFis.read(bytefileReader);
                rByte = bytefileReader[0];
                currByte = currByte + 1;
                if (currByte > fileSize) {
                    return null;
                }
            }

            // A start marker found exactly at the last counted byte leaves nothing to copy.
            if (currByte >= fileSize) {
                return null;
            }

            // The copy begins with the FF D8 start marker just matched.
            tempByteArray.write(0xff);
            tempByteArray.write(rByte);
            // Reset so the copy loop below runs at least once, since rByte still holds 0xD8.
            rByte = 0;
            // copy bytes until the 0xff 0xd9(217) end marker; a stream that ends before it gives
            // null
            while ((rByte & 0x0000ff) != 217) {
                // Copies bytes up to and including the next 0xFF, then the byte after it; only an
                // FF followed by D9 ends the outer loop.
                while (rByte != -1) {
                    if (duplFis.read(bytefileReader) == -1) {
                        return null;
                    }
                    rByte = bytefileReader[0];
                    tempByteArray.write(rByte);
                }
                if (duplFis.read(bytefileReader) == -1) {
                    return null;
                }
                rByte = bytefileReader[0];
                tempByteArray.write(rByte);
            }

            tempByteArray.write(0xff);
            // The length of size minus one leaves out the 0xFF written just above, so the image
            // data ends on the FF D9 marker.
            Image im = Image.createImage(tempByteArray.toByteArray(), 0, (tempByteArray.size() - 1));
            tempByteArray = null;

            duplFis.close();

            return im;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /*
     * Scales an image by averaging the covered source area, measured in 1/16 pixel units,
     * with colours weighted by alpha.
     */
    public static Image pixelMixing(Image original, int newWidth, int newHeight) {
        // All source pixels are read once as ARGB ints, row by row.
        int[] rawInput = new int[original.getHeight() * original.getWidth()];
        original.getRGB(rawInput, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        int[] rawOutput = new int[newWidth * newHeight];

        int oWidth = original.getWidth();
        int[] oX16 = new int[newWidth + 1];
        for (int newX = 0; newX <= newWidth; newX++) {
            // Column boundaries in 1/16 pixel units: for width 10 scaled to 4 they are 0, 40, 80,
            // 120, 160, so target column 1 spans source pixels 2.5 to 5.
            oX16[newX] = ((newX * oWidth) << 4) / newWidth;
        }
        int[] oXStartWidth = new int[newWidth];
        int[] oXEndWidth = new int[newWidth];
        for (int newX = 0; newX < newWidth; newX++) {
            // Partial coverage of the first and last source column; for the span 40 to 80 that is
            // 16 - 8 = 8 sixteenths of pixel 2 and 0 of pixel 5.
            oXStartWidth[newX] = 16 - (oX16[newX] % 16);
            oXEndWidth[newX] = oX16[newX + 1] % 16;
        }

        int oHeight = original.getHeight();
        int[] oY16 = new int[newHeight + 1];
        for (int newY = 0; newY <= newHeight; newY++) {
            oY16[newY] = ((newY * oHeight) << 4) / newHeight;
        }

        for (int newY = 0; newY < newHeight; newY++) {
            int oY16Start = oY16[newY];
            int oY16End = oY16[newY + 1];
            // The shift by 4 turns 1/16 units into whole source row indexes.
            int oYStart = oY16Start >>> 4;
            int oYEnd = oY16End >>> 4;
            int oYStartHeight = 16 - (oY16Start % 16);
            int oYEndHeight = oY16End % 16;
            for (int newX = 0; newX < newWidth; newX++) {
                int oX16Start = oX16[newX];
                int oX16End = oX16[newX + 1];
                int oXStart = oX16Start >>> 4;
                int oXEnd = oX16End >>> 4;
                int outArea = 0;
                // The sums are long, as wide areas of alpha-weighted colour pass the int range.
                long outColorArea = 0;
                int outAlpha = 0;
                long outRed = 0;
                long outGreen = 0;
                long outBlue = 0;
                for (int j = oYStart; j <= oYEnd; j++) {
                    int areaHeight = 16;
                    // When the target row lies within one source row, its height is the plain
                    // difference of the boundaries.
                    if (oYStart == oYEnd) {
                        areaHeight = oY16End - oY16Start;
                    } else if (j == oYStart) {
                        areaHeight = oYStartHeight;
                    } else if (j == oYEnd) {
                        areaHeight = oYEndHeight;
                    }
                    if (areaHeight == 0) {
                        continue;
                    }
                    for (int i = oXStart; i <= oXEnd; i++) {
                        int areaWidth = 16;
                        if (oXStart == oXEnd) {
                            areaWidth = oX16End - oX16Start;
                        } else if (i == oXStart) {
                            areaWidth = oXStartWidth[newX];
                        } else if (i == oXEnd) {
                            areaWidth = oXEndWidth[newX];
                        }
                        if (areaWidth == 0) {
                            continue;
                        }
                        int area = areaWidth * areaHeight;
                        outArea += area;
                        int argb = rawInput[i + j * original.getWidth()];
                        int a = argb >>> 24;
                        // Transparent pixels still add to outArea, which lowers the averaged
                        // alpha, but they add no colour.
                        if (a == 0) {
                            continue;
                        }
                        area = a * area;
                        outColorArea += area;
                        int r = (argb & 0x00ff0000) >>> 16;
                        int g = (argb & 0x0000ff00) >>> 8;
                        int b = argb & 0x000000ff;
                        outRed += area * r;
                        outGreen += area * g;
                        outBlue += area * b;
                    }
                }
                if (outColorArea > 0) {
                    // Alpha is averaged over the whole covered area, while each channel is
                    // averaged weighted by alpha times area. A region that is fully transparent
                    // keeps all values 0.
                    outAlpha = (int) (outColorArea / outArea);
                    outRed /= outColorArea;
                    outGreen /= outColorArea;
                    outBlue /= outColorArea;
                }
                // The channels are packed back into one ARGB int, alpha in the top byte.
                rawOutput[newX + newY * newWidth] = (int) ((outAlpha << 24) | (outRed << 16) | (outGreen << 8) | outBlue);
            }
        }
        return Image.createRGBImage(rawOutput, newWidth, newHeight, true);
    }
}
