package com.sm.example.sudokumaster;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import elnetia.CommanFunctions;
import elnetia.Constants;
import elnetia.SudokuMidlet;

/**
 * The Sudoku board: a puzzle to fill with the digit keys, moved over with the cursor keys.
 */
public class SudokuCanvas extends Canvas {

    /**
     * Set from getWidth() each time a SudokuCanvas is built, and read from other classes without
     * one.
     */
    public static int screenWidth;
    private SudokuMidlet midlet;
    /** The 81 cells row by row; 0 is empty. */
    int[] cells = new int[81];
    /** The cells given by the puzzle, which the player cannot change. */
    boolean[] givens = new boolean[81];
    /**
     * Index into cells, row * 9 + column, always 0 to 80.
     */
    int cursor = 0;

    public SudokuCanvas(SudokuMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        newPuzzle();
    }

    /**
     * Shuffles the pattern grid into a complete grid, then empties about half of its cells.
     */
    void newPuzzle() {
        int[] digits = new int[9];
        for (int i = 0; i < 9; i++) {
            digits[i] = i + 1;
        }
        // Relabelling the digits of a valid grid keeps it valid.
        shuffle(digits);
        // Rows and columns move only within their own band or stack, so every 3x3 box keeps its
        // cells. For example, r = 4, c = 0 gives (12 + 1 + 0) % 9 = 4, so the cell holds
        // digits[4].
        int[] rows = shuffledInThrees();
        int[] columns = shuffledInThrees();
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int r = rows[row];
                int c = columns[col];
                // The pattern grid: each row is the one above shifted by three, and by one more at
                // each new band.
                cells[row * 9 + col] = digits[(r * 3 + r / 3 + c) % 9];
                givens[row * 9 + col] = true;
            }
        }
        // Runs until 41 distinct cells are emptied, which leaves exactly 40 givens. A draw that
        // hits a cell already emptied does not count.
        for (int emptied = 0; emptied < 41; ) {
            int cell = CommanFunctions.randam(0, 81);
            if (givens[cell]) {
                givens[cell] = false;
                cells[cell] = 0;
                emptied++;
            }
        }
    }

    /**
     * Returns 0 to 8 with each three (a band of rows or a stack of columns) shuffled within itself.
     */
    private static int[] shuffledInThrees() {
        int[] order = new int[9];
        for (int three = 0; three < 3; three++) {
            int[] inThree = new int[]{0, 1, 2};
            shuffle(inThree);
            for (int i = 0; i < 3; i++) {
                order[three * 3 + i] = three * 3 + inThree[i];
            }
        }
        return order;
    }

    private static void shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            // Fisher-Yates: each position swaps with a random one at or before it.
            int j = CommanFunctions.randam(0, i + 1);
            int value = values[i];
            values[i] = values[j];
            values[j] = value;
        }
    }

    /**
     * True when every cell is filled and each row, column and box holds 1 to 9 once.
     */
    boolean isSolved() {
        for (int unit = 0; unit < 9; unit++) {
            int rowSeen = 0;
            int colSeen = 0;
            int boxSeen = 0;
            for (int i = 0; i < 9; i++) {
                // An empty cell sets bit 0. Nine cells can only set bits 1 to 9 if all nine digits
                // appear.
                rowSeen |= 1 << cells[unit * 9 + i];
                colSeen |= 1 << cells[i * 9 + unit];
                // unit / 3 * 3 is the box's top row and unit % 3 * 3 its left column, and i walks
                // the 3x3. For example, unit 4 and i 5 give row 4, column 5.
                boxSeen |= 1 << cells[(unit / 3 * 3 + i / 3) * 9 + unit % 3 * 3 + i % 3];
            }
            // Bits 1 to 9 set: no cell empty and no digit twice.
            if (rowSeen != 0x3FE || colSeen != 0x3FE || boxSeen != 0x3FE) {
                return false;
            }
        }
        return true;
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == Constants.UP_KEY) {
            // Adding 72 is one row back modulo 81. From row 0 it wraps to row 8 in the same
            // column, so 3 becomes 75.
            cursor = (cursor + 72) % 81;
        } else if (keyCode == Constants.DOWN_KEY) {
            cursor = (cursor + 9) % 81;
        } else if (keyCode == Constants.LEFT_KEY) {
            // Stays within the row. 8 is -1 modulo 9, so 9 becomes 17.
            cursor = cursor - cursor % 9 + (cursor + 8) % 9;
        } else if (keyCode == Constants.RIGHT_KEY) {
            cursor = cursor - cursor % 9 + (cursor + 1) % 9;
        } else if (keyCode == Constants.RIGHT_SOFT_KEY) {
            midlet.callMainCanvas();
        } else if (!givens[cursor]) {
            if (keyCode >= Constants.ONE_KEY && keyCode <= Constants.NINE_KEY) {
                // Relies on ONE_KEY to NINE_KEY following ZERO_KEY in order.
                cells[cursor] = keyCode - Constants.ZERO_KEY;
                // Only entering a digit can complete the grid, so the check runs only here.
                if (isSolved()) {
                    CommanFunctions.showAlert("Well done, the puzzle is solved! Here is a new one.");
                    newPuzzle();
                }
            } else if (keyCode == Constants.ZERO_KEY || keyCode == Constants.CLEAR_KEY) {
                cells[cursor] = 0;
            }
        }
        repaint();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        Font font = Font.getDefaultFont();
        // Leaves a font row plus 4 px for "Back". For example, 240x320 with a 20 px font gives
        // min(240, 296) / 9 = 26.
        int cell = Math.min(width, height - font.getHeight() - 4) / 9;
        int left = (width - cell * 9) / 2;
        int top = 2;
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 81; i++) {
            int x = left + i % 9 * cell;
            int y = top + i / 9 * cell;
            if (i == cursor) {
                g.setColor(Constants.selectedAdsColorCode);
                g.fillRect(x, y, cell, cell);
            }
            if (cells[i] != 0) {
                if (givens[i]) {
                    g.setColor(Constants.appFontColorCode);
                } else if (i == cursor) {
                    g.setColor(Constants.appThemeColorCode);
                } else {
                    g.setColor(Constants.selectedAdsColorCode);
                }
                g.drawString(String.valueOf(cells[i]), x + cell / 2, y + (cell - font.getHeight()) / 2,
                        Graphics.HCENTER | Graphics.TOP);
            }
        }
        g.setColor(Constants.appFontColorCode);
        for (int i = 0; i <= 9; i++) {
            // The lines around the 3x3 boxes are drawn twice as heavy.
            int weight = i % 3 == 0 ? 2 : 1;
            // The extra pixel in length closes the far corner where the last lines meet.
            g.fillRect(left + i * cell, top, weight, cell * 9 + 1);
            g.fillRect(left, top + i * cell, cell * 9 + 1, weight);
        }
        g.drawString("Back", width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM);
    }
}
