/*
 * Drives SudokuCanvas through the emulated phone. Each test launches, presses OK on the home
 * screen to open Play, and then reads or writes the canvas's package fields directly.
 */
package com.sm.example.sudokumaster;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

import elnetia.Constants;
import elnetia.MainCanvas;
import elnetia.Phone;

public class SudokuCanvasTest {

    private SudokuCanvas canvas;

    @Before
    public void play() throws Exception {
        Phone.launch("No", "http://127.0.0.1/");
        Phone.press(Constants.OK_KEY);
        canvas = (SudokuCanvas) Phone.waitFor(SudokuCanvas.class);
    }

    private static boolean sameUnit(int i, int j) {
        // Same row, same column, or same box, where i / 27 is the band and i % 9 / 3 is the stack.
        return i / 9 == j / 9 || i % 9 == j % 9 || (i / 27 == j / 27 && i % 9 / 3 == j % 9 / 3);
    }

    private int givenCount() {
        int count = 0;
        for (int i = 0; i < 81; i++) {
            count += canvas.givens[i] ? 1 : 0;
        }
        return count;
    }

    private int firstCell(boolean given) {
        int cell = 0;
        // Assumes a cell of the asked kind exists; otherwise the index runs past 80.
        while (canvas.givens[cell] != given) {
            cell++;
        }
        return cell;
    }

    /** Lays a full valid grid as the player's digits, leaving the last cell empty under the cursor. */
    private void fillAllButLast() {
        for (int i = 0; i < 81; i++) {
            canvas.givens[i] = false;
            // The pattern grid of newPuzzle with no shuffling. Row 0 is 1 to 9, row 1 starts at 4,
            // and row 3 starts at 2. Cell 80 gets (24 + 2 + 8) % 9 + 1 = 8.
            canvas.cells[i] = (i / 9 * 3 + i / 27 + i % 9) % 9 + 1;
        }
        canvas.cells[80] = 0;
        canvas.cursor = 80;
    }

    @Test
    public void newPuzzleIsAValidPartialGrid() {
        // newPuzzle empties 41 distinct cells, leaving 81 - 41 = 40 givens.
        assertEquals(40, givenCount());
        for (int i = 0; i < 81; i++) {
            assertEquals(canvas.givens[i], canvas.cells[i] != 0);
            for (int j = i + 1; j < 81; j++) {
                if (canvas.cells[i] != 0 && sameUnit(i, j)) {
                    assertNotEquals(canvas.cells[i], canvas.cells[j]);
                }
            }
        }
    }

    @Test
    public void keysMoveTheCursorFillAndClearButNotGivens() throws Exception {
        // Left from cell 0 wraps to 8 in the same row, and Up from 8 gives (8 + 72) % 81 = 80.
        Phone.press(Constants.LEFT_KEY, Constants.UP_KEY);
        Phone.await(() -> canvas.cursor == 80);
        int empty = firstCell(false);
        canvas.cursor = empty;
        Phone.press(Constants.FIVE_KEY);
        Phone.await(() -> canvas.cells[empty] == 5);
        Phone.press(Constants.CLEAR_KEY);
        Phone.await(() -> canvas.cells[empty] == 0);
        int given = firstCell(true);
        int digit = canvas.cells[given];
        canvas.cursor = given;
        // digit % 9 + 1 is always another digit (9 becomes 1), pressed on a given and so ignored.
        // Waiting for the following Down shows that the digit key was handled first.
        Phone.press(Constants.ZERO_KEY + digit % 9 + 1, Constants.DOWN_KEY);
        Phone.await(() -> canvas.cursor == (given + 9) % 81);
        assertEquals(digit, canvas.cells[given]);
        Phone.press(Constants.RIGHT_SOFT_KEY);
        Phone.waitFor(MainCanvas.class);
        Phone.press(Constants.OK_KEY);
        // Returning home and choosing Play again is expected to show the same canvas, so the
        // puzzle is kept.
        assertSame(canvas, Phone.waitFor(SudokuCanvas.class));
    }

    @Test
    public void aCorrectGridIsAnnouncedAndReplaced() throws Exception {
        fillAllButLast();
        // With key codes in sequence, ONE_KEY + 7 enters 8, the missing digit of the grid.
        Phone.press(Constants.ONE_KEY + 7);
        Phone.waitFor(Alert.class);
        // The solved grid is replaced by a fresh puzzle with 40 givens.
        Phone.await(() -> givenCount() == 40);
    }

    @Test
    public void aFullGridWithAClashIsNotSolved() throws Exception {
        fillAllButLast();
        // Row 0 now holds one digit twice, so the full grid must not count as solved.
        canvas.cells[0] = canvas.cells[1];
        Phone.press(Constants.ONE_KEY + 7, Constants.RIGHT_KEY);
        // Right from cell 80 wraps to 72, the start of its row. Reaching it proves the digit key
        // before it was processed.
        Phone.await(() -> canvas.cursor == 72);
        assertSame(canvas, Phone.waitFor(SudokuCanvas.class));
        assertEquals(8, canvas.cells[80]);
    }
}
