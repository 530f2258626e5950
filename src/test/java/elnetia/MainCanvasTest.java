/*
 * Drives the home menu through the emulated phone: Play opens the board, Info shows the
 * disclaimer, and Exit closes the midlet, including when no flag is stored and the check URL is
 * unreachable.
 */
package elnetia;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.sm.example.sudokumaster.SudokuCanvas;

public class MainCanvasTest {

    @Test
    public void entriesOpenPlayInfoAndExit() throws Exception {
        SudokuMidlet midlet = Phone.launch("No", "http://127.0.0.1/");
        Phone.press(Constants.OK_KEY);
        Phone.waitFor(SudokuCanvas.class);
        midlet.callMainCanvas();
        Phone.waitFor(MainCanvas.class);
        // Three presses of Down from Play reach Info, the fourth entry.
        Phone.press(Constants.DOWN_KEY, Constants.DOWN_KEY, Constants.DOWN_KEY, Constants.OK_KEY);
        assertEquals(Constants.disclaimer, ((Alert) Phone.waitFor(Alert.class)).getString());
        midlet.callMainCanvas();
        Phone.waitFor(MainCanvas.class);
        // The selection is expected to stay on Info after returning, so one more Down reaches
        // Exit.
        Phone.press(Constants.DOWN_KEY, Constants.OK_KEY);
        Phone.await(midlet::isClosed);
    }

    @Test
    public void exitWithoutStoredFlagClosesAtOnce() throws Exception {
        SudokuMidlet midlet = Phone.launch("Yes", "http://127.0.0.1:9/none");
        // Up from Play wraps straight to Exit.
        Phone.press(Constants.UP_KEY, Constants.OK_KEY);
        Phone.await(midlet::isClosed);
    }
}
