package elnetia;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: launches SudokuMidlet in MicroEmulator's Headless phone, in-process, with a JAD of
 * its own that holds every property readConfig() reads, IOF and WWWD as given.
 */
public class Phone {

    public static SudokuMidlet launch(String iof, String wwwd) throws Exception {
        File jad = File.createTempFile("sudoku", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-Name: Sudoku Master\nMIDlet-Vendor: Elnetia\nMIDlet-Version: 1.0.0\n"
                    + "MIDlet-1: Sudoku Master,,elnetia.SudokuMidlet\nSMID: 1001\nSTATS: http://127.0.0.1/stats\n"
                    + "ZID: 7\nIA-X-appID: 42\nIOF: " + iof + "\nWWWD: " + wwwd + "\n");
        }
        // Cleared so that waitFor sees this launch's midlet and not the last one's.
        SudokuMidlet.midlet = null;
        // The system class loader lets the code here read the midlet's own static fields. The
        // record store lives in memory.
        Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "elnetia.SudokuMidlet",
                "--propertiesjad", jad.getPath()});
        // Returns only once the home screen shows, after loading and any check.
        waitFor(MainCanvas.class);
        return SudokuMidlet.midlet;
    }

    /** Presses a phone key on the current screen. */
    public static void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            // The key goes to the current displayable, and its effects may land later, so callers
            // await them.
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        }
    }

    /** Runs the command with the label on the current screen, as its soft key does. */
    public static void command(String label) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (Object ui : display.getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                // Invokes the command listener as pressing the soft key would.
                display.commandAction(command, display.getCurrent());
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Waits up to five seconds for a displayable of the class to be current, and returns it. */
    public static Displayable waitFor(Class<?> type) throws InterruptedException {
        await(() -> SudokuMidlet.midlet != null && type.isInstance(SudokuMidlet.display.getCurrent()));
        return SudokuMidlet.display.getCurrent();
    }

    /** Waits up to five seconds for the condition, since the phone handles keys on its own thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 checks 50 ms apart, five seconds in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checks once more after the last sleep.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
